/*
 * Mutable configuration for one signaling session: host, a single port, UUID, authorization string
 * and an int named res. Fields start null or zero and every setter stores its argument without
 * checks.
 */
package com.raltania.discoverylib.model;

public class SLSignalingSessionConf {

    private String signalingHost;

    private int signalingPort;

    private String signalingUuid;

    /**
     * A plain int that stays zero until setRes is called; nothing in this class reads or
     * interprets it.
     */
    private int res;

    private String signalingAuthorization;

    public String getSignalingHost() {
        return signalingHost;
    }

    public void setSignalingHost(String signalingHost) {
        this.signalingHost = signalingHost;
    }

    public int getSignalingPort() {
        return signalingPort;
    }

    public void setSignalingPort(int signalingPort) {
        this.signalingPort = signalingPort;
    }

    public String getSignalingUuid() {
        return signalingUuid;
    }

    public void setSignalingUuid(String signalingUuid) {
        this.signalingUuid = signalingUuid;
    }

    public String getSignalingAuthorization() {
        return signalingAuthorization;
    }

    public void setSignalingAuthorization(String signalingAuthorization) {
        this.signalingAuthorization = signalingAuthorization;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
