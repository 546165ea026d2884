package com.privara.student.event;

/**
 * Posted when the server refuses a call to a family member.
 */
public class AccompanyCallFailEvent {
}
