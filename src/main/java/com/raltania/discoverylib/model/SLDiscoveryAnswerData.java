/*
 * Holds one discovery answer: sender address, port, UUID, payload text and a size value. Equality
 * and hashing use only the port, address and UUID. Two answers that differ only in payload or size
 * are therefore equal and hash alike.
 */
package com.raltania.discoverylib.model;

public class SLDiscoveryAnswerData {
    private String answerAddr;

    private int answerPort;

    private String answerUuid;

    private String answerData;

    private int answerSize;

    public SLDiscoveryAnswerData() {

    }

    /**
     * Sets the size to 0 rather than deriving it from answerData, so callers who need the size
     * must use the five-argument form or setAnswerSize.
     */
    public SLDiscoveryAnswerData(String answerAddr,int answerPort,String answerUuid,String answerData) {
        this.answerAddr = answerAddr;
        this.answerPort = answerPort;
        this.answerUuid = answerUuid;
        this.answerData = answerData;
        this.answerSize = 0;
    }

    public SLDiscoveryAnswerData(String answerAddr,int answerPort,String answerUuid,String answerData,int answerSize) {
        this.answerAddr = answerAddr;
        this.answerPort = answerPort;
        this.answerUuid = answerUuid;
        this.answerData = answerData;
        this.answerSize = answerSize;
    }

    public String getAnswerAddr() {
        return answerAddr;
    }

    public void setAnswerAddr(String answerAddr) {
        this.answerAddr = answerAddr;
    }

    public int getAnswerPort() {
        return answerPort;
    }

    public void setAnswerPort(int answerPort) {
        this.answerPort = answerPort;
    }

    public String getAnswerUuid() {
        return answerUuid;
    }

    public void setAnswerUuid(String answerUuid) {
        this.answerUuid = answerUuid;
    }

    public String getAnswerData() {
        return answerData;
    }

    public void setAnswerData(String answerData) {
        this.answerData = answerData;
    }

    public int getAnswerSize() {
        return answerSize;
    }

    public void setAnswerSize(int answerSize) {
        this.answerSize = answerSize;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a null check.
        if(!(o instanceof SLDiscoveryAnswerData)) {
            return false;
        }
        SLDiscoveryAnswerData t = (SLDiscoveryAnswerData)o;
        // Each string is compared null-safely, so two answers that both have a null address match,
        // but a null address never matches a non-null one.
        return this.answerPort == t.answerPort
                && (this.answerAddr == null ? t.answerAddr == null : this.answerAddr.equals(t.answerAddr))
                && (this.answerUuid == null ? t.answerUuid == null : this.answerUuid.equals(t.answerUuid));
    }

    @Override
    public int hashCode() {
        // The fields are combined in the same way as in equals, keeping hashing consistent with
        // equality. Example: port 80 with a null address and null UUID gives 31 * 80 = 2480, then
        // 31 * 2480 = 76880.
        int result = answerPort;
        result = 31 * result + (answerAddr == null ? 0 : answerAddr.hashCode());
        result = 31 * result + (answerUuid == null ? 0 : answerUuid.hashCode());
        return result;
    }

}
