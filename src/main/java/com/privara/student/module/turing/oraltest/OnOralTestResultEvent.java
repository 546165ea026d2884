package com.privara.student.module.turing.oraltest;

/**
 * Description: 口语测试结果回调
 */
public class OnOralTestResultEvent {
}
