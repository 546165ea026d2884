package com.privara.student.module.turing.spell.bean;

import java.util.Objects;

/**
 * A grade and term of a textbook, e.g. "三年级" "上册". Equal when both are, so a list keeps
 * each pair once.
 */
public class GradeFilterBean {

    private String grade;
    private String term;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GradeFilterBean that = (GradeFilterBean) o;
        return Objects.equals(grade, that.grade) &&
                Objects.equals(term, that.term);
    }

    @Override
    public int hashCode() {
        return Objects.hash(grade, term);
    }
}
