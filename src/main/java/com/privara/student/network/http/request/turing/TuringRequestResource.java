/*
 * Asks for the resources, meaning the words of a chapter, by a list of resource ids for one device
 * and device type. It travels as encrypted JSON inside TuringRequestSpell.
 */
package com.privara.student.network.http.request.turing;

import java.util.List;

/**
 * 查询资源 (words of a chapter); encrypted into TuringRequestSpell.data
 */
public class TuringRequestResource {
    private String deviceId;
    private int deviceType;
    // 资源id
    private List<Long> resourceIds;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * The caller's list is stored by reference, so changes made to that list after this call show
     * in the request.
     */
    public void setResourceIds(List<Long> resourceIds) {
        this.resourceIds = resourceIds;
    }
}
