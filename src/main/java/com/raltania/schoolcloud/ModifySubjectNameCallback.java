/*
 * Receives the subject rename response and logs only its code and message; the returned
 * SLSubjectsInfo and the activity reference are not read.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLSubjectsInfo;

	class ModifySubjectNameCallback implements ResponseCallback<SLSubjectsInfo> {
		final MainActivity activity;

		ModifySubjectNameCallback(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void responseStatus(int code, String msg, SLSubjectsInfo data) {
			Log.d(MainActivity.TAG, " modifySubjectName-> code:" + code + " msg:" + msg);
		}
	}
