/*
 * Mutable configuration for a discovery session: host, port, UUID and authorization string. Fields
 * start null or zero and no setter validates them, so a null host or a port of 0 stays exactly as
 * given.
 */
package com.raltania.discoverylib.model;

public class SLDiscoverySessionConf {

    private String discoveryHos;

    private int discoveryPort;

    private String discoveryUuid;

    private String discoveryAuthorization;

    public String getDiscoveryHos() {
        return discoveryHos;
    }

    public void setDiscoveryHos(String discoveryHos) {
        this.discoveryHos = discoveryHos;
    }

    public int getDiscoveryPort() {
        return discoveryPort;
    }

    public void setDiscoveryPort(int discoveryPort) {
        this.discoveryPort = discoveryPort;
    }

    public String getDiscoveryUuid() {
        return discoveryUuid;
    }

    public void setDiscoveryUuid(String discoveryUuid) {
        this.discoveryUuid = discoveryUuid;
    }

    public String getDiscoveryAuthorization() {
        return discoveryAuthorization;
    }

    public void setDiscoveryAuthorization(String discoveryAuthorization) {
        this.discoveryAuthorization = discoveryAuthorization;
    }
}
