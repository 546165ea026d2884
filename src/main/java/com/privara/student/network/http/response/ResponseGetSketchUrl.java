package com.privara.student.network.http.response;

/**
 * Reply of the whiteboard image upload-address request. No caller reads it yet, so it maps
 * nothing.
 */
public class ResponseGetSketchUrl {
}
