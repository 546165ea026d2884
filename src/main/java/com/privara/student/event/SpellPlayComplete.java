package com.privara.student.event;

/**
 * Posted when dictation playback has played every word.
 */
public class SpellPlayComplete {
}
