/*
 * Receives a filtered list of other files and logs each entry's photo and thumbnail URLs, video
 * name, file type, duration, uuid, date, Android scrawl URL and lock flag. Nothing is kept on the
 * activity.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLOtherFileList;
import com.raltania.schoolcloud.model.HomeWork.SLPictureInfo;

	class GetOtherFileListByConditionCallback implements ResponseCallback<SLOtherFileList> {
		final MainActivity activity;

		GetOtherFileListByConditionCallback(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void responseStatus(int code, String msg, SLOtherFileList data) {
			Log.d(MainActivity.TAG, " getOtherFileListByCondition-> code:" + code + " msg:" + msg);	
			
			// The list is checked for null and emptiness but code is not, so entries are logged
			// even on a non-zero code. data itself must be non-null.
			if(data.getOtherFileList()!=null && data.getOtherFileList().size()>0){
				for(int i=0; i<data.getOtherFileList().size(); i++){
					// Each entry is taken once into a local, so its nine log lines all describe
					// the same SLPictureInfo. With three files, 27 lines follow the status line.
					SLPictureInfo slPictureInfo = data.getOtherFileList().get(i);
					Log.d(MainActivity.TAG, "getOtherFileListByCondition getPhotoUrl : " + slPictureInfo.getPhotoUrl());
					Log.d(MainActivity.TAG, "getOtherFileListByCondition getThumbnailUrl: " + slPictureInfo.getThumbnailUrl());
					Log.d(MainActivity.TAG, "getOtherFileListByCondition getVideoName: " + slPictureInfo.getVideoName());
					Log.d(MainActivity.TAG, "getOtherFileListByCondition getFileType: " + slPictureInfo.getFileType());
					Log.d(MainActivity.TAG, "getOtherFileListByCondition getDuration: " + slPictureInfo.getDuration());
					Log.d(MainActivity.TAG, "getOtherFileListByCondition getUuid: " + slPictureInfo.getUuid());
					Log.d(MainActivity.TAG, "getOtherFileListByCondition getDateTime: " + slPictureInfo.getDateTime());
					Log.d(MainActivity.TAG, "getOtherFileListByCondition getAndroidScrawlUrl: " + slPictureInfo.getAndroidScrawlUrl());
					Log.d(MainActivity.TAG, "getOtherFileListByCondition getLock: " + slPictureInfo.getLock());
				}
			}			
		}
	}
