package com.privara.student.push.bean;

/**
 * What a tapped study-companion notification should open. Only held by SixWorkPushManager so far;
 * nothing reads from it yet, so it carries no field.
 */
public class PMStudyCompanion {
}
