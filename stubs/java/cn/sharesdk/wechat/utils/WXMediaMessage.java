// Plain stand-in for ShareSDK's WeChat media message: the object a WeChat request carries.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public Object mediaObject;
}
