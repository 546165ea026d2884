package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLSubjectsInfo;

	/**
	 * Result of modifySubjectName. It logs code and message and leaves the returned SLSubjectsInfo
	 * unread.
	 */
	class MainActivity$74 implements ResponseCallback<SLSubjectsInfo> {
		final MainActivity activity;

		MainActivity$74(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void responseStatus(int code, String msg, SLSubjectsInfo data) {
			Log.d(MainActivity.TAG, " modifySubjectName-> code:" + code + " msg:" + msg);
		}
	}
