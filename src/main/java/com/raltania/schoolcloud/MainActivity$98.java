package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLUser;

/**
 * Stores a password login's session on this$0.tempUser.
 */
class MainActivity$98 implements ResponseCallback<SLUser> {
    final MainActivity this$0;

    MainActivity$98(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public void responseStatus(int responsecode, String responsemessage, SLUser data) {
        Log.d(MainActivity.TAG, " userSessionAuthorizeByPassword-> code:" + responsecode + " msg:" + responsemessage);
        // data must be non-null for every responsecode, because it is dereferenced before anything
        // is checked.
        Log.d(MainActivity.TAG, " userSessionAuthorizeByPassword-> getUserId:" + data.getUserId());
        Log.d(MainActivity.TAG, " userSessionAuthorizeByPassword-> getRandom:" + data.getRandom());
        // Tokens are secrets; only their presence is logged
        Log.d(MainActivity.TAG, " userSessionAuthorizeByPassword-> getToken:" + (data.getToken() != null ? "***" : "null"));
        Log.d(MainActivity.TAG, " userSessionAuthorizeByPassword-> getRefreshToken:" + (data.getRefreshToken() != null ? "***" : "null"));
        Log.d(MainActivity.TAG, " userSessionAuthorizeByPassword-> getUserType:" + data.getUserType());
        Log.d(MainActivity.TAG, " userSessionAuthorizeByPassword-> getSetPassword:" + data.getSetPassword());
        Log.d(MainActivity.TAG, " userSessionAuthorizeByPassword-> getAreaCode:" + data.getAreaCode());
        // These fields overwrite tempUser only when responsecode is 0. SetPassword and AreaCode are
        // only logged, so tempUser keeps its earlier values for them.
        if (responsecode != 0) {
            return;
        }
        this.this$0.tempUser.setUserId(data.getUserId());
        this.this$0.tempUser.setRandom(data.getRandom());
        this.this$0.tempUser.setToken(data.getToken());
        this.this$0.tempUser.setRefreshToken(data.getRefreshToken());
        this.this$0.tempUser.setUserType(data.getUserType());
    }
}
