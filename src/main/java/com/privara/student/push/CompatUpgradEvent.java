package com.privara.student.push;

/**
 * 升级适配类
 */

public class CompatUpgradEvent {
}
