/*
 * Turns the server's JSON replies into values the login screens read. parseResult and parseLogin
 * return Bundles with string keys, and parseCode returns the code itself or null. Fields missing
 * from the JSON come back as empty strings, as optString does.
 */
package com.eldero.android.product.components.base.user.model;

import android.content.Context;
import android.os.Bundle;

import com.eldero.android.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析注册、登录、验证码、修改密码的返回结果
 */
public class UserResponseParser {

    private Context context;

    public UserResponseParser(Context context) {
        this.context = context;
    }

    // 注册、修改密码结果：result 与 message
    public Bundle parseResult(String json) {
        Bundle bundle = new Bundle();
        try {
            JSONObject obj = new JSONObject(json);
            bundle.putString("result", obj.optString("result"));
            bundle.putString("message", obj.optString("message"));
        } catch (JSONException e) {
            bundle.putString("result", "false");
            bundle.putString("message", context.getString(R.string.server_error));
        }
        return bundle;
    }

    // 登录结果：result、message 以及登录成功后的用户信息
    public Bundle parseLogin(String json) {
        // Starts from parseResult so result and message are always present. When the JSON is bad,
        // the second parse fails too and the bundle keeps only those two keys.
        Bundle bundle = parseResult(json);
        try {
            JSONObject obj = new JSONObject(json);
            bundle.putString("loginid", obj.optString("loginid"));
            bundle.putString("name", obj.optString("name"));
            bundle.putString("headurl", obj.optString("headurl"));
            bundle.putString("phone", obj.optString("phone"));
            bundle.putString("email", obj.optString("email"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bundle;
    }

    // 验证码，失败时为 null
    public String parseCode(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // Any result other than the exact string "true", or JSON that cannot be parsed,
            // returns null.
            if ("true".equals(obj.optString("result"))) {
                return obj.optString("code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
