// Stand-in for the push SDK's Huawei vendor-channel registration
// (com.alibaba.sdk.android.push.huawei.HuaWeiRegister), written from the app's callers.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;
import android.util.Log;

/**
 * The vendor channel needs the vendor's own push service on the device, which this stand-in
 * does not have: pushes come through the main channel only.
 */
public class HuaWeiRegister {
    private static final String TAG = "HuaWeiRegister";

    private HuaWeiRegister() {
    }

    /** Returns whether the vendor channel was registered: never, here. */
    public static boolean register(Application application) {
        Log.i(TAG, "no vendor push channel on this device; using the main channel");
        return false;
    }
}
