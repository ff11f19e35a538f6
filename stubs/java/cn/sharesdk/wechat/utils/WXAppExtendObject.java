// Plain stand-in for ShareSDK's WeChat app-extend object: the extra info a WeChat request carries.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

    public String extInfo;
}
