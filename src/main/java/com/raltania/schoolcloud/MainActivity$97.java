package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.RestoreDefaults.SLOpenModelRestoreDefaults;

class MainActivity$97 implements ResponseCallback<SLOpenModelRestoreDefaults> {
    final MainActivity this$0;

    MainActivity$97(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public void responseStatus(int responsecode, String responsemessage, SLOpenModelRestoreDefaults data) {
        Log.d(MainActivity.TAG, " restoreDefaults-> code:" + responsecode + " msg:" + responsemessage);
        // Only logs the result and writes nothing to this$0. data must be non-null, since it is
        // dereferenced for every responsecode.
        Log.d(MainActivity.TAG, " restoreDefaults-> getRestoreDefaults:" + data.getRestoreDefaults());
    }
}
