package com.privara.student.event;

/**
 * Posted when the server reports the login as no longer valid.
 */
public class UserLoginInValidEvent {
}
