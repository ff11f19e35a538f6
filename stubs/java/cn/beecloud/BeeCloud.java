// Stand-in for the BeeCloud billing SDK's set-up entry: keeps the app id and secret; no billing service behind it.
package cn.beecloud;

public class BeeCloud {

    static String appId;
    static String appSecret;

    public static void setAppIdAndSecret(String id, String secret) {
        appId = id;
        appSecret = secret;
    }
}
