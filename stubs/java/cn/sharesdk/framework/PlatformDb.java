// Plain stand-in for ShareSDK's stored authorization of a platform: the bound user name.
package cn.sharesdk.framework;

public class PlatformDb {

    private final String userName;

    PlatformDb(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
