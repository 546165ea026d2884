// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.MQ.SLMessageNotifyLoginOnByAnother,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.MQ;

public class SLMessageNotifyLoginOnByAnother {
    private String eventName;
    private String eventBody;

    public SLMessageNotifyLoginOnByAnother() {
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventBody() {
        return eventBody;
    }

    public void setEventBody(String eventBody) {
        this.eventBody = eventBody;
    }
}
