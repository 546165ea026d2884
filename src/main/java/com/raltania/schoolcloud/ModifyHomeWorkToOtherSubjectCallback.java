/*
 * Receives the response to moving homework to another subject and logs only its code and message;
 * the returned SLSubjectsInfo and the activity are left unread.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLSubjectsInfo;

	class ModifyHomeWorkToOtherSubjectCallback implements ResponseCallback<SLSubjectsInfo> {
		final MainActivity activity;

		ModifyHomeWorkToOtherSubjectCallback(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void responseStatus(int code, String msg, SLSubjectsInfo data) {
			Log.d(MainActivity.TAG, " modifyHomeWorkToOtherSubject-> code:" + code + " msg:" + msg);
		}
	}
