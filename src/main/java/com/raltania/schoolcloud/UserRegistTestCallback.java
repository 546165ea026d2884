/*
 * Logs the code and message of a test registration request. The response has no data (Void), and
 * no state is changed.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;

	class UserRegistTestCallback implements ResponseCallback<Void> {
		final MainActivity activity;

		UserRegistTestCallback(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void responseStatus(int code, String msg, Void data) {
			Log.d(MainActivity.TAG, " userRegistTest-> code:" + code + " msg:" + msg);
		}
	}
