/*
 * Holds a comment count as the server's text; CommentManager fills it and sends it in its count
 * message.
 */
package com.eldero.android.product.components.interaction.model;

/**
 * 类描述：一条资源的互动数据（评论数）
 */
public class InteractionEntity {
    private String commentNum; // 评论数

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }
}
