/*
 * Logs each wrong-question entry from the correction-list response, one line per field, and stores
 * nothing on MainActivity. The code is logged but not tested, so a non-empty list is logged
 * whatever code arrives, and data must be non-null. It logs fewer fields than the by-condition
 * callback and records no unique id.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLGetCorrectionList;
import com.raltania.schoolcloud.model.HomeWork.SLWrongQuestionsWords;

	class GetWrongQuestionsWordsListCallback implements ResponseCallback<SLGetCorrectionList> {
		final MainActivity activity;

		GetWrongQuestionsWordsListCallback(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void responseStatus(int code, String msg, SLGetCorrectionList data) {
			Log.d(MainActivity.TAG, " getWrongQuestionsWordsList-> code:" + code + " msg:" + msg);	
			
			if(data.getWrongQuestionsWordsList()!=null && data.getWrongQuestionsWordsList().size()>0){
				for(int i=0; i<data.getWrongQuestionsWordsList().size(); i++){
					SLWrongQuestionsWords slWrongQuestionsWords = data.getWrongQuestionsWordsList().get(i);
					// Each entry gives twelve lines in a fixed order: URLs, subject, date, ids,
					// remarks, then the four corner coordinates; two entries give twenty-four
					// lines.
					Log.d(MainActivity.TAG, "slWrongQuestionsWords getPhotoUrl : " + slWrongQuestionsWords.getPhotoUrl());
					Log.d(MainActivity.TAG, "slWrongQuestionsWords getThumbnailUrl: " + slWrongQuestionsWords.getThumbnailUrl());
					Log.d(MainActivity.TAG, "slWrongQuestionsWords getSubject: " + slWrongQuestionsWords.getSubject());
					Log.d(MainActivity.TAG, "slWrongQuestionsWords getDateTime: " + slWrongQuestionsWords.getDateTime());
					Log.d(MainActivity.TAG, "slWrongQuestionsWords getUuid: " + slWrongQuestionsWords.getUuid());
					Log.d(MainActivity.TAG, "slWrongQuestionsWords getCorrectId: " + slWrongQuestionsWords.getCorrectId());
					Log.d(MainActivity.TAG, "slWrongQuestionsWords getTextRemark: " + slWrongQuestionsWords.getTextRemark());
					Log.d(MainActivity.TAG, "slWrongQuestionsWords getVoiceRemark: " + slWrongQuestionsWords.getVoiceRemark());
					Log.d(MainActivity.TAG, "slWrongQuestionsWords getLeftTopX: " + slWrongQuestionsWords.getLeftTopX());
					Log.d(MainActivity.TAG, "slWrongQuestionsWords getLeftTopY: " + slWrongQuestionsWords.getLeftTopY());
					Log.d(MainActivity.TAG, "slWrongQuestionsWords getRightBottomX: " + slWrongQuestionsWords.getRightBottomX());
					Log.d(MainActivity.TAG, "slWrongQuestionsWords getRightBottomY: " + slWrongQuestionsWords.getRightBottomY());
			}
			}			
		}
	}
