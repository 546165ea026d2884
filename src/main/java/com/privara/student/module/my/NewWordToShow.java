package com.privara.student.module.my;

import com.privara.student.network.http.response.ResponseNewWord;

/**
 * One row of the new-word list: a date header (type 1) or a word (type 2).
 */
public class NewWordToShow {

    // 1 日期, 2 单词
    private int type;
    // 日期 (type 1)
    private String date;
    // 单词 (type 2)
    private ResponseNewWord.DataBean.RecordsBean data;
    private boolean selected;

    public NewWordToShow() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ResponseNewWord.DataBean.RecordsBean getData() {
        return data;
    }

    public void setData(ResponseNewWord.DataBean.RecordsBean data) {
        this.data = data;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
