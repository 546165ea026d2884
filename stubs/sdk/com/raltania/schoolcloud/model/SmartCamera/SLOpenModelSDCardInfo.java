// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.SmartCamera.SLOpenModelSDCardInfo,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.SmartCamera;

public class SLOpenModelSDCardInfo {
    private int sdCardStatus;
    private long sdCardTotalBytes;
    private long sdCardAvailableBytes;
    private long sdCardFreeBytes;

    public SLOpenModelSDCardInfo() {
    }

    public int getSdCardStatus() {
        return sdCardStatus;
    }

    public long getSdCardTotalBytes() {
        return sdCardTotalBytes;
    }

    public long getSdCardAvailableBytes() {
        return sdCardAvailableBytes;
    }

    public long getSdCardFreeBytes() {
        return sdCardFreeBytes;
    }
}
