/*
 * Mutable holder for one discovery event: source address and port, payload text and a size value.
 * All fields start null or zero and are set only through the setters.
 */
package com.raltania.discoverylib.model;

public class SLDiscoveryEventData {

    private String eventAddr;

    private int eventPort;

    private String eventData;

    /**
     * Stored as given; no setter recomputes it from eventData.
     */
    private int eventSize;

    public String getEventAddr() {
        return eventAddr;
    }

    public void setEventAddr(String eventAddr) {
        this.eventAddr = eventAddr;
    }

    public int getEventPort() {
        return eventPort;
    }

    public void setEventPort(int eventPort) {
        this.eventPort = eventPort;
    }

    public String getEventData() {
        return eventData;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public int getEventSize() {
        return eventSize;
    }

    public void setEventSize(int eventSize) {
        this.eventSize = eventSize;
    }


}
