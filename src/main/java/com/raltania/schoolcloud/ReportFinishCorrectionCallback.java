/*
 * Receives the finish-correction report response and logs only its code and message; the returned
 * SLSubjectsInfo and the activity are not read.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLSubjectsInfo;

	class ReportFinishCorrectionCallback implements ResponseCallback<SLSubjectsInfo> {
		final MainActivity activity;

		ReportFinishCorrectionCallback(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void responseStatus(int code, String msg, SLSubjectsInfo data) {
			Log.d(MainActivity.TAG, " reportFinishCorrection-> code:" + code + " msg:" + msg);
		}
	}
