/*
 * Logs the code and message for a correction-payload request, then the voice remark from the
 * returned content. data is read for any code, so it must be non-null.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLCorrectingContent;

	class GetHomeWorkCorrectionPayloadCallback implements ResponseCallback<SLCorrectingContent> {
		final MainActivity activity;

		GetHomeWorkCorrectionPayloadCallback(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void responseStatus(int code, String msg, SLCorrectingContent data) {
			Log.d(MainActivity.TAG, " getHomeWorkCorrectionPayload-> code:" + code + " msg:" + msg);	
			
			Log.d(MainActivity.TAG, " getHomeWorkCorrectionPayload-> getVoiceRemark:" + data.getVoiceRemark());
					
		}
	}
