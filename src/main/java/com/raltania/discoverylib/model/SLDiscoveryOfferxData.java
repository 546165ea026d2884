/*
 * Mutable holder for an offer: target address, port, UUID, payload, size, loop count and duration.
 * Every field starts null or zero and is set only through setters. Nothing here checks ranges or
 * ties the size to the payload length.
 */
package com.raltania.discoverylib.model;

public class SLDiscoveryOfferxData {

    private String offerxAddr;

    private int offerxPort;

    private String offerxUuid;

    private String offerxData;

    /**
     * Independent of offerxData, so changing the payload leaves this value as it was.
     */
    private int offerxSize;

    private int offerxLoops;

    private int offerxDuration;

    public String getOfferxAddr() {
        return offerxAddr;
    }

    public void setOfferxAddr(String offerxAddr) {
        this.offerxAddr = offerxAddr;
    }

    public int getOfferxPort() {
        return offerxPort;
    }

    public void setOfferxPort(int offerxPort) {
        this.offerxPort = offerxPort;
    }

    public String getOfferxUuid() {
        return offerxUuid;
    }

    public void setOfferxUuid(String offerxUuid) {
        this.offerxUuid = offerxUuid;
    }

    public String getOfferxData() {
        return offerxData;
    }

    public void setOfferxData(String offerxData) {
        this.offerxData = offerxData;
    }

    public int getOfferxSize() {
        return offerxSize;
    }

    public void setOfferxSize(int offerxSize) {
        this.offerxSize = offerxSize;
    }

    public int getOfferxLoops() {
        return offerxLoops;
    }

    public void setOfferxLoops(int offerxLoops) {
        this.offerxLoops = offerxLoops;
    }

    public int getOfferxDuration() {
        return offerxDuration;
    }

    public void setOfferxDuration(int offerxDuration) {
        this.offerxDuration = offerxDuration;
    }
}
