/*
 * Logs each wrong-question entry returned by the conditional correction-list query, one line per
 * field, and records the entry's unique id on MainActivity.getUniqueId. The code is logged but
 * never tested, so a non-empty list is processed whatever code arrives, and data must be non-null.
 * A null or empty list produces only the status line.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLGetCorrectionList;
import com.raltania.schoolcloud.model.HomeWork.SLWrongQuestionsWords;

	class GetWrongQuestionsWordsListByConditionCallback implements ResponseCallback<SLGetCorrectionList> {
		final MainActivity activity;

		GetWrongQuestionsWordsListByConditionCallback(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void responseStatus(int code, String msg, SLGetCorrectionList data) {
			Log.d(MainActivity.TAG, " getWrongQuestionsWordsListByCondition-> code:" + code + " msg:" + msg);	
			
			// The null test comes first so that size() is never called on a null list.
			if(data.getWrongQuestionsWordsList()!=null && data.getWrongQuestionsWordsList().size()>0){
				for(int i=0; i<data.getWrongQuestionsWordsList().size(); i++){
					SLWrongQuestionsWords slWrongQuestionsWords = data.getWrongQuestionsWordsList().get(i);
					Log.d(MainActivity.TAG, "getWrongQuestionsWordsListByCondition getPhotoUrl : " + slWrongQuestionsWords.getPhotoUrl());
					Log.d(MainActivity.TAG, "getWrongQuestionsWordsListByCondition getThumbnailUrl: " + slWrongQuestionsWords.getThumbnailUrl());
					Log.d(MainActivity.TAG, "getWrongQuestionsWordsListByCondition getSubject: " + slWrongQuestionsWords.getSubject());
					Log.d(MainActivity.TAG, "getWrongQuestionsWordsListByCondition getDateTime: " + slWrongQuestionsWords.getDateTime());
					Log.d(MainActivity.TAG, "getWrongQuestionsWordsListByCondition getUuid: " + slWrongQuestionsWords.getUuid());
					Log.d(MainActivity.TAG, "getWrongQuestionsWordsListByCondition getUniqueId: " + slWrongQuestionsWords.getUniqueId());
					// This is assigned on every pass, so after the loop the activity holds the
					// unique id of the last entry; with three entries it keeps the id at index 2.
					activity.getUniqueId = slWrongQuestionsWords.getUniqueId();
					Log.d(MainActivity.TAG, "getWrongQuestionsWordsListByCondition getCorrectId: " + slWrongQuestionsWords.getCorrectId());
					Log.d(MainActivity.TAG, "getWrongQuestionsWordsListByCondition getTextRemark: " + slWrongQuestionsWords.getTextRemark());
					Log.d(MainActivity.TAG, "getWrongQuestionsWordsListByCondition getVoiceRemark: " + slWrongQuestionsWords.getVoiceRemark());
					// The four corner coordinates, left-top then right-bottom, are logged as
					// returned, with no range check or conversion.
					Log.d(MainActivity.TAG, "getWrongQuestionsWordsListByCondition getLeftTopX: " + slWrongQuestionsWords.getLeftTopX());
					Log.d(MainActivity.TAG, "getWrongQuestionsWordsListByCondition getLeftTopY: " + slWrongQuestionsWords.getLeftTopY());
					Log.d(MainActivity.TAG, "getWrongQuestionsWordsListByCondition getRightBottomX: " + slWrongQuestionsWords.getRightBottomX());
					Log.d(MainActivity.TAG, "getWrongQuestionsWordsListByCondition getRightBottomY: " + slWrongQuestionsWords.getRightBottomY());
					Log.d(MainActivity.TAG, "getWrongQuestionsWordsListByCondition getWordArtSize: " + slWrongQuestionsWords.getWordArtSize());
					Log.d(MainActivity.TAG, "getWrongQuestionsWordsListByCondition getWordArtColor: " + slWrongQuestionsWords.getWordArtColor());
					Log.d(MainActivity.TAG, "getWrongQuestionsWordsListByCondition getEmojiNo: " + slWrongQuestionsWords.getEmojiNo());
				}
			}			
		}
	}
