/*
 * Logs only the code and message of a homework-operation response. The returned
 * SLOperationHomeWork is not read, and MainActivity is not changed for any code.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLOperationHomeWork;

	class UserOperationHomeWorkCallback implements ResponseCallback<SLOperationHomeWork> {
		final MainActivity activity;

		UserOperationHomeWorkCallback(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void responseStatus(int code, String msg, SLOperationHomeWork data) {
			Log.d(MainActivity.TAG, " userOperationHomeWork-> code:" + code + " msg:" + msg);
		}
	}
