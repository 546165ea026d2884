/*
 * Carrier for one signaling session's state, holding a long session value, an optional session
 * UUID and an int state code.
 */
package com.raltania.discoverylib.model;

public class SLSignalingSessionCtrlState {
    private long session;

    private String sessionUuid;

    private int sessionState;

    public SLSignalingSessionCtrlState(long session,String sessionUuid,int sessionState) {
        this.session = session;
        this.sessionUuid = sessionUuid;
        this.sessionState = sessionState;
    }

    /**
     * Delegates to the three-argument constructor with a null sessionUuid, so getSessionUuid
     * returns null until setSessionUuid is called.
     */
    public SLSignalingSessionCtrlState(long session,int sessionState) {
        this(session,null,sessionState);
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

    public int getSessionState() {
        return sessionState;
    }

    public void setSessionState(int sessionState) {
        this.sessionState = sessionState;
    }
}
