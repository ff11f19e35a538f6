/*
 * Serializable holder for one message in a live or speech list; every field is a plain string, and
 * the class has no logic beyond getters and setters.
 */
package com.eldero.android.product.components.independent.vipChart.model;

import java.io.Serializable;

/**
 * 直播/发言列表中的一条消息
 */
public class VipLiveMessageEntity implements Serializable {

    /**
     * Declared explicitly so serialized messages keep the same stream version when the class is
     * edited.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Can be set but not read back through this class.
     */
    private String titleid;
    private String titletext;
    private String user_headimg;
    private String user_nickname;
    private String name;
    private String time;
    /**
     * Compare as text, for example "0".equals(getShowtype()), since the value is stored as a
     * string and not as a number.
     */
    private String showtype;// 0 主持人, 1 所有人可见

    public void setTitleid(String titleid) {
        this.titleid = titleid;
    }

    public String getTitletext() {
        return titletext;
    }

    public void setTitletext(String titletext) {
        this.titletext = titletext;
    }

    public String getUser_headimg() {
        return user_headimg;
    }

    public void setUser_headimg(String user_headimg) {
        this.user_headimg = user_headimg;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getShowtype() {
        return showtype;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }
}
