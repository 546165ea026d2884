package com.privara.student.module.home;

/**
 * Posted when the user picks a homework photo for the whiteboard: its full URL.
 */
public class SelectHomeworkSuccessEvent {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
