package com.privara.student.event;

/**
 * Posted when a new word is removed: its id.
 */
public class DelNewWordEvent {

    private long id;

    public DelNewWordEvent(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
