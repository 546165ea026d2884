// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.HomeWork.SLGetCorrectionList,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.HomeWork;

import java.util.List;

public class SLGetCorrectionList {
    private List<SLWrongQuestionsWords> wrongQuestionsWordsList;

    public SLGetCorrectionList() {
    }

    public List<SLWrongQuestionsWords> getWrongQuestionsWordsList() {
        return wrongQuestionsWordsList;
    }

    public void setWrongQuestionsWordsList(List<SLWrongQuestionsWords> wrongQuestionsWordsList) {
        this.wrongQuestionsWordsList = wrongQuestionsWordsList;
    }
}
