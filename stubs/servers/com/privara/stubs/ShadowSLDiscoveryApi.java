/*
 * Stand-in for the lamp's native discovery and signalling library (libSKYDiscoverySDK), which does
 * not exist here: under Robolectric this shadow answers SLDiscoveryApi's native methods, keeping the
 * callbacks the app registers and handing discovery offers and signalling logins to the Lamp
 * stand-in running on this machine. Registered in src/test/resources/robolectric.properties.
 */
package com.privara.stubs;

import com.raltania.discoverylib.SLDiscoveryApi;
import com.raltania.discoverylib.interf.ISKYDiscoveryClientCtrlEventCallBack;
import com.raltania.discoverylib.interf.ISKYSignalingCtrlEventCallBack;
import com.raltania.discoverylib.model.SLDiscoveryOfferxData;
import com.raltania.discoverylib.model.SLSignalingSessionConf;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Every method here ignores its handle and config arguments and returns 0, except CtrlAlloc, which
 * returns what Lamp.alloc gives; the two static fields keep the latest registered callbacks and
 * are set back to null when the matching client is destroyed.
 */
@Implements(SLDiscoveryApi.class)
public class ShadowSLDiscoveryApi {

    static volatile ISKYDiscoveryClientCtrlEventCallBack discovery;
    static volatile ISKYSignalingCtrlEventCallBack signaling;

    @Implementation
    protected int SLDiscoveryClient_Create(Object sessionConf, Object o) {
        return 0;
    }

    @Implementation
    protected int SLDiscoveryClient_SetCtrlEvent(Object handle, Object callback) {
        discovery = (ISKYDiscoveryClientCtrlEventCallBack) callback;
        return 0;
    }

    @Implementation
    protected int SLDiscoveryClient_Offer(Object offer) {
        Lamp.offer((SLDiscoveryOfferxData) offer);
        return 0;
    }

    @Implementation
    protected int SLDiscoveryClient_OfferStop() {
        return 0;
    }

    @Implementation
    protected int SLDiscoveryClient_Destory(int i) {
        discovery = null;
        return 0;
    }

    @Implementation
    protected int SLSignalingClient_Create(Object signalingConf, Object o) {
        return 0;
    }

    @Implementation
    protected int SLSignalingClient_SetCtrlEvent(Object handle, Object callback) {
        signaling = (ISKYSignalingCtrlEventCallBack) callback;
        return 0;
    }

    @Implementation
    protected long SLSignalingClient_CtrlAlloc(Object conf) {
        return Lamp.alloc();
    }

    @Implementation
    protected int SLSignalingClient_CtrlLogin(long session, Object conf) {
        Lamp.login(session, (SLSignalingSessionConf) conf);
        return 0;
    }

    @Implementation
    protected int SLSignalingClient_CtrlLogout(long session) {
        Lamp.logout(session);
        return 0;
    }

    @Implementation
    protected int SLSignalingClient_CtrlNotify(long session, Object object) {
        return 0;
    }

    @Implementation
    protected int SLSignalingClient_Destory(int handle) {
        signaling = null;
        return 0;
    }
}
