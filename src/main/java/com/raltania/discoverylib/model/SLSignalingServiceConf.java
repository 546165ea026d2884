/*
 * Mutable configuration for a signaling service: host, separate control and HTTP ports, UUID and
 * authorization string. Every field starts null or zero and every setter stores its argument
 * unchanged.
 */
package com.raltania.discoverylib.model;

public class SLSignalingServiceConf {
    private String signalingHost;

    /**
     * Kept apart from signalingHttpPort. Setting one port leaves the other at its previous value,
     * which is zero until set.
     */
    private int signalingCtrlPort;

    private int signalingHttpPort;

    private String signalingUuid;

    private String signalingAuthorization;

    public String getSignalingHost() {
        return signalingHost;
    }

    public void setSignalingHost(String signalingHost) {
        this.signalingHost = signalingHost;
    }

    public int getSignalingCtrlPort() {
        return signalingCtrlPort;
    }

    public void setSignalingCtrlPort(int signalingCtrlPort) {
        this.signalingCtrlPort = signalingCtrlPort;
    }

    public int getSignalingHttpPort() {
        return signalingHttpPort;
    }

    public void setSignalingHttpPort(int signalingHttpPort) {
        this.signalingHttpPort = signalingHttpPort;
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
}
