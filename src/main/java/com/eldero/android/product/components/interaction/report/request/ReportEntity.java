/*
 * Holds one report and is used both for list rows and for the detail. Every field, including the
 * ids and times, is a string that stays null until its setter fills it. The class is Serializable,
 * so a report can be placed into a Bundle or Intent as one object.
 */
package com.eldero.android.product.components.interaction.report.request;

import java.io.Serializable;

/**
 * 报料：列表项与详情共用，时间为毫秒数字符串
 */
public class ReportEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * reportId and id are separate fields, each set on its own; nothing here keeps them in step.
     */
    private String reportId;
    private String reportName;
    private String nickName;
    private String avatarUrl;
    /**
     * A millisecond count kept as text. Code that formats it must parse it to a long first, and a
     * non-numeric value fails at that step.
     */
    private String postTime;
    private String content;
    /**
     * Like postTime, the reply time is text and may be null when no reply was given.
     */
    private String replyTime;
    private String replyContent;
    /**
     * The media URLs are plain strings; null means the value was not set.
     */
    private String videoUrl;
    private String audioUrl;
    private String id;
    /**
     * sortKey is text, so comparing two keys as strings puts "10" before "9".
     */
    private String sortKey;

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }
}
