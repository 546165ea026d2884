// Stand-in for the cloud SDK's interface com.raltania.schoolcloud.callback.ResponseCallback, written from
// its callers (the app and the demo callbacks in com.raltania.schoolcloud).
package com.raltania.schoolcloud.callback;

/**
 * Answer of one SDK call or one listener event. code 0 means success; any other code comes with a
 * readable msg. data is null only where T is {@link Void}.
 */
public interface ResponseCallback<T> {
    void responseStatus(int code, String msg, T data);
}
