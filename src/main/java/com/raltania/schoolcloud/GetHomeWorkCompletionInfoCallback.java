/*
 * Logs only the code and message of the homework completion-status response. The status object is
 * not inspected, and the held activity is never changed.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLHomeWorkCompletionStatus;

	class GetHomeWorkCompletionInfoCallback implements ResponseCallback<SLHomeWorkCompletionStatus> {
		final MainActivity activity;

		GetHomeWorkCompletionInfoCallback(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void responseStatus(int code, String msg, SLHomeWorkCompletionStatus data) {
			Log.d(MainActivity.TAG, " getHomeWorkCompletionInfo-> code:" + code + " msg:" + msg);
		}
	}
