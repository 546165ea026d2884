/*
 * Holds one row of the homework list as plain fields with getters and setters and no logic.
 * HomeworkListAdapter treats the row as a date header when type is 0 and as a homework entry when
 * type is 1. For headers it uses formatTimeWithWeek and count. For entries it uses subject,
 * correctStatus, pageCount, detailTime, homeworkId and thumbnailPicList.
 */
package com.privara.student.module.home;

import java.util.List;

public class HomeworkToShow {
    /**
     * Compared against HomeworkListAdapter.TYPE_TIME_ITEM and TYPE_CONTENT_ITEM, and it alone
     * decides which layout a row gets.
     */
    private int type;
    private long homeworkId;
    private String dateTime;
    private String time;
    /**
     * Shown on header rows as the total; the adapter does not count the entries to get it.
     */
    private int count;
    private String formatTimeWithWeek;
    private String formatTimeWithWeekTitle;
    /**
     * A numeric code that Common.formatSubject turns into display text. When that text is empty,
     * the subject label is hidden.
     */
    private int subject;
    /**
     * The adapter styles 0, 1 and 2 each in its own way and gives any other value a fallback
     * label.
     */
    private int correctStatus;
    /**
     * Total pages of the homework, which can be more than the thumbnails listed.
     * HomeworkPicAdapter shows the pages past five as a "+N" count.
     */
    private int pageCount;
    private String detailTime;
    /**
     * URLs loaded into the grid cells, one cell for each entry.
     */
    private List<String> thumbnailPicList;
    private List<String> originPicList;
    private List<String> fileIdList;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public List<String> getFileIdList() {
        return fileIdList;
    }

    public void setFileIdList(List<String> fileIdList) {
        this.fileIdList = fileIdList;
    }

    public List<String> getOriginPicList() {
        return originPicList;
    }

    public void setOriginPicList(List<String> originPicList) {
        this.originPicList = originPicList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getCorrectStatus() {
        return correctStatus;
    }

    public void setCorrectStatus(int correctStatus) {
        this.correctStatus = correctStatus;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDetailTime() {
        return detailTime;
    }

    public void setDetailTime(String detailTime) {
        this.detailTime = detailTime;
    }

    public List<String> getThumbnailPicList() {
        return thumbnailPicList;
    }

    public void setThumbnailPicList(List<String> thumbnailPicList) {
        this.thumbnailPicList = thumbnailPicList;
    }

    public String getFormatTimeWithWeek() {
        return formatTimeWithWeek;
    }

    public void setFormatTimeWithWeek(String formatTimeWithWeek) {
        this.formatTimeWithWeek = formatTimeWithWeek;
    }

    public String getFormatTimeWithWeekTitle() {
        return formatTimeWithWeekTitle;
    }

    public void setFormatTimeWithWeekTitle(String formatTimeWithWeekTitle) {
        this.formatTimeWithWeekTitle = formatTimeWithWeekTitle;
    }

    public long getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(long homeworkId) {
        this.homeworkId = homeworkId;
    }

    /**
     * Leaves out dateTime, formatTimeWithWeekTitle and fileIdList, and prints formatTimeWithWeek
     * under the label formatTime.
     */
    @Override
    public String toString() {
        return "HomeworkToShow{" +
                "type=" + type +
                ", homeworkId=" + homeworkId +
                ", time='" + time + '\'' +
                ", count=" + count +
                ", formatTime='" + formatTimeWithWeek + '\'' +
                ", subject=" + subject +
                ", correctStatus=" + correctStatus +
                ", pageCount=" + pageCount +
                ", detailTime='" + detailTime + '\'' +
                ", thumbnailPicList=" + thumbnailPicList +
                ", originPicList=" + originPicList +
                '}';
    }
}
