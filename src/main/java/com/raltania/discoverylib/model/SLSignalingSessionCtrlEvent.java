/*
 * Immutable-by-default-free carrier for one signaling control event, identified by a long session
 * value and a session UUID and carrying stream details and a payload. It has three constructors
 * that fill progressively more fields. Any field a constructor skips stays null or zero until a
 * setter changes it. No constructor derives streamSize from streamData.
 */
package com.raltania.discoverylib.model;

public class SLSignalingSessionCtrlEvent {
    private long session;

    private String sessionUuid;

    private int streamSsid;

    private String streamSUID;

    private String streamDUID;

    private String streamName;

    private int streamType;

    private int streamFlag;

    private String streamData;

    private int streamSize;

    /**
     * Shortest form, setting only the ID, name, payload and size. The session, sessionUuid,
     * streamSUID, streamDUID, streamType and streamFlag fields stay null or zero.
     */
    public SLSignalingSessionCtrlEvent(int streamSsid,String streamName,String streamData,int streamSize) {
        this.streamSsid = streamSsid;
        this.streamName = streamName;
        this.streamData = streamData;
        this.streamSize = streamSize;
    }

    /**
     * Same as the four-argument form but also sets streamFlag. The session, sessionUuid,
     * streamSUID, streamDUID and streamType fields still stay null or zero.
     */
    public SLSignalingSessionCtrlEvent(int streamSsid,String streamName,String streamData,int streamSize,int streamFlag) {
        this.streamSsid = streamSsid;
        this.streamName = streamName;
        this.streamData = streamData;
        this.streamSize = streamSize;
        this.streamFlag = streamFlag;
    }

    /**
     * Full form, taking all ten arguments in the same order as the fields are declared. For
     * example, passing session 5 and size 12 stores exactly those values, with no checks.
     */
    public SLSignalingSessionCtrlEvent(long session,String sessionUuid,int streamSsid,String streamSUID,String streamDUID,String streamName,int streamType,int streamFlag,String streamData,int streamSize) {
        this.session = session;
        this.sessionUuid = sessionUuid;
        this.streamSsid = streamSsid;
        this.streamSUID = streamSUID;
        this.streamDUID = streamDUID;
        this.streamName = streamName;
        this.streamType = streamType;
        this.streamFlag = streamFlag;
        this.streamData = streamData;
        this.streamSize = streamSize;
    }

    public long getSession() {
        return session;
    }

    public void setSession(long session) {
        this.session = session;
    }

    public String getSessionUuid() {
        return sessionUuid;
    }

    public void setSessionUuid(String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }

    public int getStreamSsid() {
        return streamSsid;
    }

    public void setStreamSsid(int streamSsid) {
        this.streamSsid = streamSsid;
    }

    public String getStreamSUID() {
        return streamSUID;
    }

    public void setStreamSUID(String streamSUID) {
        this.streamSUID = streamSUID;
    }

    public String getStreamDUID() {
        return streamDUID;
    }

    public void setStreamDUID(String streamDUID) {
        this.streamDUID = streamDUID;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getStreamFlag() {
        return streamFlag;
    }

    public void setStreamFlag(int streamFlag) {
        this.streamFlag = streamFlag;
    }

    public String getStreamData() {
        return streamData;
    }

    public void setStreamData(String streamData) {
        this.streamData = streamData;
    }

    public int getStreamSize() {
        return streamSize;
    }

    public void setStreamSize(int streamSize) {
        this.streamSize = streamSize;
    }
}
