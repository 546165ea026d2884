package com.privara.student.event;

/**
 * Posted when the Chinese new-word list has been loaded (read it from NewWordManager).
 */
public class GetChNewWordEvent {
}
