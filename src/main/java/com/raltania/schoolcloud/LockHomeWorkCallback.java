/*
 * Receives the homework lock response and only logs its code and message; neither the returned
 * SLLockHomework nor the held activity is read.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLLockHomework;

	class LockHomeWorkCallback implements ResponseCallback<SLLockHomework> {
		final MainActivity activity;

		LockHomeWorkCallback(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void responseStatus(int code, String msg, SLLockHomework data) {
			Log.d(MainActivity.TAG, " lockHomeWork-> code:" + code + " msg:" + msg);
		}
	}
