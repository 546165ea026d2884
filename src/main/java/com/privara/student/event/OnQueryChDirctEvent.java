package com.privara.student.event;

/**
 * Posted when the dictionary entry of a Chinese word is ready (read it from TranslateManager).
 */
public class OnQueryChDirctEvent {

    private String word;

    public OnQueryChDirctEvent(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }
}
