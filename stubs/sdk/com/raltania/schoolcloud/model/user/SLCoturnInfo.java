// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.user.SLCoturnInfo,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.user;

public class SLCoturnInfo {
    private String stunIp;
    private String turnIp;
    private int stunPort;
    private int turnPort;

    public SLCoturnInfo() {
    }

    public String getStunIp() {
        return stunIp;
    }

    public String getTurnIp() {
        return turnIp;
    }

    public int getStunPort() {
        return stunPort;
    }

    public int getTurnPort() {
        return turnPort;
    }
}
