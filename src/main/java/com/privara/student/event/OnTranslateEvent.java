package com.privara.student.event;

/**
 * Posted when the translation of an English word is ready (read it from TranslateManager).
 */
public class OnTranslateEvent {

    private String word;

    public OnTranslateEvent(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }
}
