/*
 * Models one row of the assigned-homework list as either a date header or a homework card, chosen
 * by which constructor is used. A header leaves cardData null, and a card leaves dateStr null and
 * countInDate at zero. Callers must therefore check getItemType before using the other getters.
 */
package com.privara.student.module.home;

import com.privara.student.network.http.response.ResponseGetAssignHomework;

public class AssignWorkUIItem {
    // 类型枚举：0代表日期头部，1代表内容卡片
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CARD = 1;

    private int itemType;
    private String dateStr;          // 头布局显示的时间
    private int countInDate;         // 该日期下的作业数量
    private ResponseGetAssignHomework.DataDTO.ListDTO cardData; // 内容卡片数据

    // 头部构造方法
    public AssignWorkUIItem(String dateStr, int countInDate) {
        this.itemType = TYPE_HEADER;
        this.dateStr = dateStr;
        this.countInDate = countInDate;
    }

    // 内容卡片构造方法
    public AssignWorkUIItem(ResponseGetAssignHomework.DataDTO.ListDTO cardData) {
        this.itemType = TYPE_CARD;
        this.cardData = cardData;
    }

    // Getter 方法
    public int getItemType() { return itemType; }
    public String getDateStr() { return dateStr; }
    public int getCountInDate() { return countInDate; }
    public ResponseGetAssignHomework.DataDTO.ListDTO getCardData() { return cardData; }
}
