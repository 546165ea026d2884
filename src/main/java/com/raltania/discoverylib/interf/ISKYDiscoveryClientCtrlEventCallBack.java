/*
 * Receives discovery control events, with answers and incoming data each delivered as an untyped
 * Object.
 */
package com.raltania.discoverylib.interf;

public interface ISKYDiscoveryClientCtrlEventCallBack {
    void slDiscoveryCtrlEventAnswer(Object object);

    void slDiscoveryCtrlEventOndata(Object object);
}
