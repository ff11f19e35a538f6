/*
 * A serializable user record mapped by xUtils annotations onto the UserInfoEntity table, with one
 * column per field and id as the key. The login screens fill it from typed input, from a
 * platform's authorization or from the server's login reply. It is sent with register and
 * change-password requests and is saved locally after a login. Every field is a plain value with a
 * matching getter and setter.
 */
package com.eldero.android.product.components.base.user.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 登录用户信息
 */
@Table(name = "UserInfoEntity")
public class UserInfoEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Table key; none of the login screens here set it.
     */
    @Id(column = "id")
    private int id;
    @Column(column = "userid")
    private String userId;
    @Column(column = "username")
    private String userName;
    @Column(column = "headurl")
    private String headUrl;
    @Column(column = "type")
    private String type;
    @Column(column = "phone")
    private String phone;
    /**
     * The login screens fill this with the output of StringUtils.encrypt, or with an empty string
     * for platform users.
     */
    @Column(column = "password")
    private String password;
    /**
     * Verification code, filled only for register and change-password requests.
     */
    @Column(column = "code")
    private String code;
    @Column(column = "email")
    private String email;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
