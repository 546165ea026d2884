package com.privara.student.network.http.response.turing;

/**
 * Reply of the Turing oral-audio upload. No caller reads it yet, so it maps nothing.
 */
public class ResponseOralBase {
}
