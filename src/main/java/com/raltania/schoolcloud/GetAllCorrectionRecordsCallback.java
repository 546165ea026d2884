/*
 * Walks a two-level correction response, records and then each record's corrections, and logs
 * every field of each correction content. These are the ids, the text and voice remarks, a box
 * from top-left to bottom-right, the word-art size and colour, the emoji name and the path.
 * Nothing is written back to the activity.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLAllCorrectionInfo;
import com.raltania.schoolcloud.model.HomeWork.SLCorrectingContent;

	class GetAllCorrectionRecordsCallback implements ResponseCallback<SLAllCorrectionInfo> {
		final MainActivity activity;

		GetAllCorrectionRecordsCallback(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void responseStatus(int code, String msg, SLAllCorrectionInfo data) {
			Log.d(MainActivity.TAG, " getAllCorrectionRecords-> code:" + code + " msg:" + msg);	
			
			// The outer list is checked for null and emptiness but code is not, so records
			// arriving with a non-zero code are still logged. data itself must be non-null.
			if(data.getAllCorrectionRecordList()!=null && data.getAllCorrectionRecordList().size()>0){
				for(int i=0; i<data.getAllCorrectionRecordList().size(); i++){
					
					// A record whose correction list is null or empty is skipped on its own,
					// without stopping the others. With two records holding 3 and 0 corrections,
					// only 3 corrections are logged.
					if(data.getAllCorrectionRecordList().get(i).getHomeWorkCorrectionList()!=null && data.getAllCorrectionRecordList().get(i).getHomeWorkCorrectionList().size()>0){
						for(int j=0; j<data.getAllCorrectionRecordList().get(i).getHomeWorkCorrectionList().size();j++){
					SLCorrectingContent slCorrectingContent = data.getAllCorrectionRecordList().get(i).getHomeWorkCorrectionList().get(j);
					Log.d(MainActivity.TAG, "getAllCorrectionRecords getUniqueId: " + slCorrectingContent.getUniqueId());
					Log.d(MainActivity.TAG, "getAllCorrectionRecords getCorrectId: " + slCorrectingContent.getCorrectId());
					Log.d(MainActivity.TAG, "getAllCorrectionRecords getTextRemark: " + slCorrectingContent.getTextRemark());
					Log.d(MainActivity.TAG, "getAllCorrectionRecords getVoiceRemark: " + slCorrectingContent.getVoiceRemark());
					// The four corner values are logged as returned. Nothing converts them or
					// checks that the top-left lies above and to the left of the bottom-right.
					Log.d(MainActivity.TAG, "getAllCorrectionRecords getLeftTopX: " + slCorrectingContent.getLeftTopX());
					Log.d(MainActivity.TAG, "getAllCorrectionRecords getLeftTopY: " + slCorrectingContent.getLeftTopY());
					Log.d(MainActivity.TAG, "getAllCorrectionRecords getRightBottomX: " + slCorrectingContent.getRightBottomX());
					Log.d(MainActivity.TAG, "getAllCorrectionRecords getRightBottomY: " + slCorrectingContent.getRightBottomY());
					Log.d(MainActivity.TAG, "getAllCorrectionRecords getWordArtSize: " + slCorrectingContent.getWordArtSize());
					Log.d(MainActivity.TAG, "getAllCorrectionRecords getWordArtColor: " + slCorrectingContent.getWordArtColor());
					Log.d(MainActivity.TAG, "getAllCorrectionRecords getEmojiName: " + slCorrectingContent.getEmojiName());
					Log.d(MainActivity.TAG, "getAllCorrectionRecords getPath: " + slCorrectingContent.getPath());
						}
					}
				}
			}			
		}
	}
