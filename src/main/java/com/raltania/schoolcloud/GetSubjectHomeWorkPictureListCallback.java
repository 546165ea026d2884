/*
 * Handles the reply to the subject homework picture list request. A non-empty list goes to
 * MainActivity through its static setHomeWorkPictureList, and then each entry's two scrawl URLs
 * and lock value are logged. The && conditions short-circuit, so data is read only when code is 0
 * and must be non-null in that case.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLHomeWorkPicture;

	class GetSubjectHomeWorkPictureListCallback implements ResponseCallback<SLHomeWorkPicture> {
		final MainActivity activity;

		GetSubjectHomeWorkPictureListCallback(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void responseStatus(int code, String msg, SLHomeWorkPicture data) {
			Log.d(MainActivity.TAG, " getSubjectHomeWorkPictureList-> code:" + code + " msg:" + msg);
        	
        	// Only code 0 with a non-empty list is passed to MainActivity.setHomeWorkPictureList. Any other
        	// code, a null list or an empty list leaves activity state as it was.
        	if(code == 0 && data.getHomeWorkPictureList()!=null && data.getHomeWorkPictureList().size()>0){
        		// The list is handed over before the logging loop, so MainActivity already holds
        		// it while the entries below are logged.
        		MainActivity.setHomeWorkPictureList(activity, data.getHomeWorkPictureList());
        	
        	// The list is fetched through the getter on each pass, for i from 0 to size-1; three
        	// pictures give six log lines, two per entry.
        	for(int i=0; i<data.getHomeWorkPictureList().size(); i++){
        		String thumbnailurl = data.getHomeWorkPictureList().get(i).getAndroidScrawlUrl();
        		String photoUrl = data.getHomeWorkPictureList().get(i).getIosScrawlUrl();
        		// thumbnailurl holds the Android scrawl URL and photoUrl the iOS one, as the
        		// getters return them; both are only logged, each paired with the same lock value.
        		int lock = data.getHomeWorkPictureList().get(i).getLock();
        		
        		Log.d(MainActivity.TAG, " getSubjectHomeWorkPictureList-> i:" + i + " getAndroidScrawlUrl:" + thumbnailurl +" lock:"+lock);
        		Log.d(MainActivity.TAG, " getSubjectHomeWorkPictureList-> i:" + i + " getIosScrawlUrl:" + photoUrl +" lock:"+lock);
        		
        	}
        	}
			
		}
	}
