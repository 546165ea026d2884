/*
 * Receives the homework correction upload response and logs only its code and message; the
 * returned SLHomeWorkCorrection and the activity are not read.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLHomeWorkCorrection;

	class UploadHomeWorkCorrectionCallback implements ResponseCallback<SLHomeWorkCorrection> {
		final MainActivity activity;

		UploadHomeWorkCorrectionCallback(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void responseStatus(int code, String msg, SLHomeWorkCorrection data) {
			Log.d(MainActivity.TAG, " uploadHomeWorkCorrection-> code:" + code + " msg:" + msg);
		}
	}
