/*
 * Plain value object for one subject tile: a name, an icon resource id and a count of wrong
 * homework items. It also holds an integer flag that can be changed after construction.
 * WrongHomeworkSubjectAdapter reads the icon, name and count to fill each tile.
 */
package com.privara.student.module.home;

public class WrongHomeworkSubject {
    private int flag;
    private String subjectName;
    private int subjectIconId;
    private int wrongHomeworkNumber;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public WrongHomeworkSubject(int flag, String subjectName, int subjectIconId, int wrongHomeworkNumber) {
        this.flag = flag;
        this.subjectName = subjectName;
        this.subjectIconId = subjectIconId;
        this.wrongHomeworkNumber = wrongHomeworkNumber;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getSubjectIconId() {
        return subjectIconId;
    }

    public void setSubjectIconId(int subjectIconId) {
        this.subjectIconId = subjectIconId;
    }

    /**
     * getWrongHoemworkNumber and setWrongHoemworkNumber are the only accessors for
     * wrongHomeworkNumber.
     */
    public int getWrongHoemworkNumber() {
        return wrongHomeworkNumber;
    }

    public void setWrongHoemworkNumber(int wrongHomeworkNumber) {
        this.wrongHomeworkNumber = wrongHomeworkNumber;
    }

    @Override
    public String toString() {
        // flag is left out of the string form.
        return "WrongHomeworkSubject{" +
                "subjectName='" + subjectName + '\'' +
                ", subjectIconId=" + subjectIconId +
                ", wrongHoemworkNumber=" + wrongHomeworkNumber +
                '}';
    }
}
