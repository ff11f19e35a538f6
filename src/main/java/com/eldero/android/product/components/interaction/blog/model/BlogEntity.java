/*
 * One blog post that is both the parsed list item and, through the xUtils annotations, a row of
 * the local BlogEntity cache table. BlogListCallback fills every column from the server JSON and
 * stores the rows with saveOrUpdateAll. Because the class is Serializable, an instance can also be
 * passed as an Intent or Bundle extra.
 */
package com.eldero.android.product.components.interaction.blog.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 一条微博，同时是本地缓存表 BlogEntity 的一行
 */
@Table(name = "BlogEntity")
public class BlogEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The server's post id is the primary key, not a generated number, so saving a post that is
     * already cached updates its row instead of adding a second one.
     */
    @Id(column = "weiboid")
    private String weiboid;
    /**
     * Lets a first-page refresh delete one resource's cached posts without touching the rows of
     * other resources.
     */
    @Column(column = "weiboresid")
    private String weiboresid; // 所属资源ID
    @Column(column = "headurl")
    private String headurl;
    @Column(column = "username")
    private String username;
    /**
     * Filled with optLong, so a post without a time is stored as 0.
     */
    @Column(column = "weibotime")
    private Long weibotime; // 发布时间，毫秒
    @Column(column = "weibosubtext")
    private String weibosubtext;
    @Column(column = "weibopic")
    private String weibopic;
    @Column(column = "weibofrom")
    private String weibofrom;
    @Column(column = "weibobigpic")
    private String weibobigpic; // 大图地址，以;分隔
    /**
     * BlogListCallback stores "false" when the server leaves this out, so a missing flag reads as
     * not forwarded; check it with "true".equals.
     */
    @Column(column = "istransform")
    private String istransform; // "true" 为转发
    @Column(column = "weibotext")
    private String weibotext; // 被转发的原文

    public String getWeiboid() {
        return weiboid;
    }

    public void setWeiboid(String weiboid) {
        this.weiboid = weiboid;
    }

    public void setWeiboresid(String weiboresid) {
        this.weiboresid = weiboresid;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Long getWeibotime() {
        return weibotime;
    }

    public void setWeibotime(Long weibotime) {
        this.weibotime = weibotime;
    }

    public String getWeibosubtext() {
        return weibosubtext;
    }

    public void setWeibosubtext(String weibosubtext) {
        this.weibosubtext = weibosubtext;
    }

    public String getWeibopic() {
        return weibopic;
    }

    public void setWeibopic(String weibopic) {
        this.weibopic = weibopic;
    }

    public String getWeibofrom() {
        return weibofrom;
    }

    public void setWeibofrom(String weibofrom) {
        this.weibofrom = weibofrom;
    }

    public String getWeibobigpic() {
        return weibobigpic;
    }

    public void setWeibobigpic(String weibobigpic) {
        this.weibobigpic = weibobigpic;
    }

    public String getIstransform() {
        return istransform;
    }

    public void setIstransform(String istransform) {
        this.istransform = istransform;
    }

    public String getWeibotext() {
        return weibotext;
    }

    public void setWeibotext(String weibotext) {
        this.weibotext = weibotext;
    }
}
