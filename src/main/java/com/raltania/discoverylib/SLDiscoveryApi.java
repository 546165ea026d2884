/*
 * Exposes the native discovery-client and signaling-client functions through one shared instance.
 * The native library is loaded when the class first initializes, and every method below it is
 * declared native and bound to that library. Callers obtain the instance through either
 * getInstance overload and then call the native methods on it.
 */
package com.raltania.discoverylib;

import android.content.Context;

public class SLDiscoveryApi {
    public static String TAG = "SLPlayerDewarpApi";
    private static SLDiscoveryApi INSTANCE = null;
    private Context context;

    static {
        // The library loads in the static initializer, so the native methods are linked before any
        // instance exists. If loading fails, class initialization throws and no instance can be
        // created.
        System.loadLibrary("SKYDiscoverySDK");
    }

    SLDiscoveryApi(Context context) {
        this.context = context;
    }

    /**
     * Whichever overload runs first creates the instance. If this one runs first, the instance
     * keeps a null Context, and a later call with a Context does not replace it.
     */
    public static SLDiscoveryApi getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SLDiscoveryApi();
        }
        return INSTANCE;
    }

    /**
     * The context is used only when no instance exists yet. Once an instance exists, the argument
     * is ignored and the existing instance is returned.
     */
    public static SLDiscoveryApi getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new SLDiscoveryApi(context);
        }
        return INSTANCE;
    }

    SLDiscoveryApi() {
    }

    public native int SLDiscoveryClient_Create(Object sessionConf, Object o);

    public native int SLDiscoveryClient_Destory(int i);

    public native int SLDiscoveryClient_Offer(Object session);

    public native int SLDiscoveryClient_OfferStop();

    public native int SLDiscoveryClient_SetCtrlEvent(Object handle, Object o);

    public native int SLSignalingClient_Create(Object signalingConf, Object o);

    public native long SLSignalingClient_CtrlAlloc(Object object);

    public native int SLSignalingClient_CtrlLogin(long session, Object object);

    public native int SLSignalingClient_CtrlLogout(long session);

    public native int SLSignalingClient_CtrlNotify(long session, Object object);

    public native int SLSignalingClient_Destory(int handle);

    public native int SLSignalingClient_SetCtrlEvent(Object handle, Object ctrlEvent);
}
