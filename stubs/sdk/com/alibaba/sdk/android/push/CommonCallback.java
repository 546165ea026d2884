// Stand-in for the push SDK's result callback (com.alibaba.sdk.android.push.CommonCallback),
// written from the app's callers.
package com.alibaba.sdk.android.push;

/** The answer to a push service call, on the push service's own thread. */
public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
