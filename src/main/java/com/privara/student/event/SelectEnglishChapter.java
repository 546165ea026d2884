/*
 * Carries a chosen English chapter's word list with its id and name. The constructor stores the
 * three values as given, and the getters return those same references, so the list stays shared
 * with whoever posted the event. There are no setters.
 */
package com.privara.student.event;

import com.privara.student.network.http.response.turing.ResponseQueryChapters;

import java.util.List;

/**
 * Posted when the user picks a chapter of an English textbook: its words, id and name.
 */
public class SelectEnglishChapter {

    private List<ResponseQueryChapters.DataBean.Chapter.Section.Word> resources;
    private String chapterId;
    private String chapterName;

    public SelectEnglishChapter(List<ResponseQueryChapters.DataBean.Chapter.Section.Word> resources, String chapterId, String chapterName) {
        this.resources = resources;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
    }

    public List<ResponseQueryChapters.DataBean.Chapter.Section.Word> getResources() {
        return resources;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }
}
