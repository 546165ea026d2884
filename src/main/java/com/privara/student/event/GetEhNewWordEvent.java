package com.privara.student.event;

/**
 * Posted when the English new-word list has been loaded (read it from NewWordManager).
 */
public class GetEhNewWordEvent {
}
