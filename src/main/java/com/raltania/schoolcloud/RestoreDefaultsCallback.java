package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.RestoreDefaults.SLOpenModelRestoreDefaults;

class RestoreDefaultsCallback implements ResponseCallback<SLOpenModelRestoreDefaults> {
    final MainActivity activity;

    RestoreDefaultsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int responsecode, String responsemessage, SLOpenModelRestoreDefaults data) {
        Log.d(MainActivity.TAG, " restoreDefaults-> code:" + responsecode + " msg:" + responsemessage);
        // Only logs the result and writes nothing to activity. data must be non-null, since it is
        // dereferenced for every responsecode.
        Log.d(MainActivity.TAG, " restoreDefaults-> getRestoreDefaults:" + data.getRestoreDefaults());
    }
}
