package com.privara.student.media;

/**
 * One playable audio item: an id to tell items apart and the uri (URL or file path) to play.
 */
public class AudioBean {

    private long id;
    private String uri;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
