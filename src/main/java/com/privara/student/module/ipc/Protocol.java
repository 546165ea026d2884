/*
 * Stream names that the signaling callback matches to route payloads.
 */
package com.privara.student.module.ipc;

public class Protocol {
    public static final String ACTION_ORAL_TEST = "/dispatch/evaluation";
    public static final String ACTION_FINGER_SEARCH_WORD = "/dispatch/wordSearch";
}
