// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.HomeWork.SLOpenModelDeviceParm,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.HomeWork;

public class SLOpenModelDeviceParm {
    private int startHWEnable;
    private String startTime;
    private int repetitionMon;
    private int repetitionTue;
    private int repetitionWed;
    private int repetitionThu;
    private int repetitionFri;
    private int repetitionSat;
    private int repetitionSun;
    private int delayedReminder;
    private int uploadTimeEnable;
    private String uploadTime;
    private int accompanyPromptEnable;

    public SLOpenModelDeviceParm() {
    }

    public int getStartHWEnable() {
        return startHWEnable;
    }

    public void setStartHWEnable(int startHWEnable) {
        this.startHWEnable = startHWEnable;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getRepetitionMon() {
        return repetitionMon;
    }

    public void setRepetitionMon(int repetitionMon) {
        this.repetitionMon = repetitionMon;
    }

    public int getRepetitionTue() {
        return repetitionTue;
    }

    public void setRepetitionTue(int repetitionTue) {
        this.repetitionTue = repetitionTue;
    }

    public int getRepetitionWed() {
        return repetitionWed;
    }

    public void setRepetitionWed(int repetitionWed) {
        this.repetitionWed = repetitionWed;
    }

    public int getRepetitionThu() {
        return repetitionThu;
    }

    public void setRepetitionThu(int repetitionThu) {
        this.repetitionThu = repetitionThu;
    }

    public int getRepetitionFri() {
        return repetitionFri;
    }

    public void setRepetitionFri(int repetitionFri) {
        this.repetitionFri = repetitionFri;
    }

    public int getRepetitionSat() {
        return repetitionSat;
    }

    public void setRepetitionSat(int repetitionSat) {
        this.repetitionSat = repetitionSat;
    }

    public int getRepetitionSun() {
        return repetitionSun;
    }

    public void setRepetitionSun(int repetitionSun) {
        this.repetitionSun = repetitionSun;
    }

    public int getDelayedReminder() {
        return delayedReminder;
    }

    public void setDelayedReminder(int delayedReminder) {
        this.delayedReminder = delayedReminder;
    }

    public int getUploadTimeEnable() {
        return uploadTimeEnable;
    }

    public void setUploadTimeEnable(int uploadTimeEnable) {
        this.uploadTimeEnable = uploadTimeEnable;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public int getAccompanyPromptEnable() {
        return accompanyPromptEnable;
    }

    public void setAccompanyPromptEnable(int accompanyPromptEnable) {
        this.accompanyPromptEnable = accompanyPromptEnable;
    }
}
