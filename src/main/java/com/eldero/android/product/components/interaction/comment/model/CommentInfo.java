/*
 * Holds one comment entry, filled by CommentResponseParser from an "infolist" item. A field stays
 * null, or 0 for goodNum, when the item lacks the matching key or has it set to null.
 */
package com.eldero.android.product.components.interaction.comment.model;

/**
 * 类描述：评论条目
 */
public class CommentInfo {
    private String commentId;  // 目标的评论ID
    private String clientType;
    /**
     * The comment text, read from the "context" key; it is not an Android Context.
     */
    private String context;
    /**
     * Time text exactly as the server sends it; it is not parsed into a date.
     */
    private String infoTime;
    private String address; //  发表评论时候的地址信息
    private String nameImage; // 头像
    private String name; // 发表评论人的名称
    private int goodNum;  // 点赞的数量 有这个字段但是是字符串
    /**
     * Kept as the server's raw string; neither this class nor the parser converts it to a boolean.
     */
    private String isGood; // 是否已点赞

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getInfoTime() {
        return infoTime;
    }

    public void setInfoTime(String infoTime) {
        this.infoTime = infoTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNameImage() {
        return nameImage;
    }

    public void setNameImage(String nameImage) {
        this.nameImage = nameImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public String getIsGood() {
        return isGood;
    }

    public void setIsGood(String isGood) {
        this.isGood = isGood;
    }
}
