/*
 * Declares an empty receiver type with no fields or methods.
 */
package com.privara.student.push;

public class TencentPushMessageReceiver {
}
