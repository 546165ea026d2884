package com.privara.student.network.http.response.turing;

/**
 * Reply of the Turing grade (tag) query. No caller reads it yet, so it maps nothing.
 */
public class ResponseTuringGradeInfo {
}
