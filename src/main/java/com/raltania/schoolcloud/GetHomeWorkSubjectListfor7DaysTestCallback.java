/*
 * Receives a seven-day subject list and passes any non-empty result to the activity through
 * MainActivity.setSubjectListFor7Days. It then logs the first subject's thumbnail URL, subject and
 * page count.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLHomeWorkSubject;
import com.raltania.schoolcloud.model.HomeWork.SLSubjectsInfo;

	class GetHomeWorkSubjectListfor7DaysTestCallback implements ResponseCallback<SLHomeWorkSubject> {
		final MainActivity activity;

		GetHomeWorkSubjectListfor7DaysTestCallback(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void responseStatus(int code, String msg, SLHomeWorkSubject data) {
			Log.d(MainActivity.TAG, " getHomeWorkSubjectListfor7DaysTest-> code:" + code + " msg:" + msg);	
			
			// This check ignores code. Any non-empty list goes to MainActivity.setSubjectListFor7Days, while
			// an empty or null list leaves the activity untouched.
			if(data.getHomeWorkSubjectList()!=null && data.getHomeWorkSubjectList().size()>0){
				MainActivity.setSubjectListFor7Days(activity, data.getHomeWorkSubjectList());
				// Only index 0 is logged: with five subjects, just the first one's thumbnail,
				// subject and page count appear. data must be non-null for the check above.
				SLSubjectsInfo slSubjectsInfo = data.getHomeWorkSubjectList().get(0);
				Log.d(MainActivity.TAG, "slSubjectsInfo: " + slSubjectsInfo.getThumbnailUrl());
				Log.d(MainActivity.TAG, "slSubjectsInfo: " + slSubjectsInfo.getSubject());
				Log.d(MainActivity.TAG, "slSubjectsInfo: " + slSubjectsInfo.getNoOfPage());			
			}			
		}
	}
