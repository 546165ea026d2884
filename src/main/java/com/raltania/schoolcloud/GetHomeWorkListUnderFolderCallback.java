/*
 * Handles the picture list of one homework folder. On success with entries, it hands the list to
 * MainActivity.setHomeWorkPictureList and logs each picture's uuid, URLs, lock and marked flags,
 * video name, duration and qId. The log lines are tagged getSubjectHomeWorkPictureList rather than
 * with this callback's own name.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLHomeWorkPicture;

	class GetHomeWorkListUnderFolderCallback implements ResponseCallback<SLHomeWorkPicture> {
		final MainActivity activity;

		GetHomeWorkListUnderFolderCallback(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void responseStatus(int code, String msg, SLHomeWorkPicture data) {
			Log.d(MainActivity.TAG, " getHomeWorkListUnderFolder-> code:" + code + " msg:" + msg);
        	
        	// It needs code 0 and at least one entry. Otherwise nothing reaches
        	// MainActivity.setHomeWorkPictureList and no per-item lines are written, only the status line
        	// above.
        	if(code == 0 && data.getHomeWorkPictureList()!=null && data.getHomeWorkPictureList().size()>0){
        		// The static helper receives this callback's activity and the response's list
        		// before any per-item logging starts. What it stores is decided in MainActivity.
        		MainActivity.setHomeWorkPictureList(activity, data.getHomeWorkPictureList());
        	
        	// The loop sits inside the success check, so it only runs over a list already known to
        	// be non-null and non-empty. data itself is dereferenced in that check and must be
        	// non-null.
        	for(int i=0; i<data.getHomeWorkPictureList().size(); i++){
        		// Each field is first pulled into a local, so all the log lines for index i read
        		// from the same element. With two pictures, i runs 0 and 1 and nine lines are
        		// written for each.
        		long uuid = data.getHomeWorkPictureList().get(i).getUuid();
        		String photoUrl = data.getHomeWorkPictureList().get(i).getPhotoUrl();
        		String thumbnailUrl = data.getHomeWorkPictureList().get(i).getThumbnailUrl();
        		String androidUrl = data.getHomeWorkPictureList().get(i).getAndroidScrawlUrl();
        		String iosUrl = data.getHomeWorkPictureList().get(i).getIosScrawlUrl();
        		int lock = data.getHomeWorkPictureList().get(i).getLock();
        		int isMarked = data.getHomeWorkPictureList().get(i).getIsMarked();
        		String videoName = data.getHomeWorkPictureList().get(i).getVideoName();
        		int duration = data.getHomeWorkPictureList().get(i).getDuration();
        		String qId = data.getHomeWorkPictureList().get(i).getqId();
        		
        		Log.d(MainActivity.TAG, " getSubjectHomeWorkPictureList-> i:" + i + " getUuid:" + uuid);
        		Log.d(MainActivity.TAG, " getSubjectHomeWorkPictureList-> i:" + i + " jgetPhotoUrl:" + photoUrl);
        		Log.d(MainActivity.TAG, " getSubjectHomeWorkPictureList-> i:" + i + " jgetThumbnailUrl:" + thumbnailUrl);
        		// lock is appended to both scrawl URL lines, the Android one and the iOS one, so
        		// it appears twice per picture.
        		Log.d(MainActivity.TAG, " getSubjectHomeWorkPictureList-> i:" + i + " getAndroidScrawlUrl:" + androidUrl +" lock:"+lock);
        		Log.d(MainActivity.TAG, " getSubjectHomeWorkPictureList-> i:" + i + " getIosScrawlUrl:" + iosUrl +" lock:"+lock);
        		Log.d(MainActivity.TAG, " getSubjectHomeWorkPictureList-> i:" + i + " getIsMarked:" + isMarked);
        		Log.d(MainActivity.TAG, " getSubjectHomeWorkPictureList-> i:" + i + " getVideoName:" + videoName);
        		Log.d(MainActivity.TAG, " getSubjectHomeWorkPictureList-> i:" + i + " getDuration:" + duration);
        		Log.d(MainActivity.TAG, " getSubjectHomeWorkPictureList-> i:" + i + " getqId:" + qId);
        		
        	}
        	}
			
		}
	}
