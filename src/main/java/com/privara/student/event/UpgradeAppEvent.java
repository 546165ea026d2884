package com.privara.student.event;

/**
 * Posted when the upgrade info has been fetched (read it from AppUpgradeManager).
 */
public class UpgradeAppEvent {
}
