/*
 * Receives signaling control events and control-state changes, each delivered as an untyped
 * Object.
 */
package com.raltania.discoverylib.interf;

public interface ISKYSignalingCtrlEventCallBack {
    void slSignalingEventOnCtrlEvent(Object object);

    void slSignalingEventOnCtrlstate(Object object);
}
