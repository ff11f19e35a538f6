// Plain stand-in for ShareSDK's entry point: hands out Platform stand-ins by name.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static Platform getPlatform(Context context, String name) {
        return new Platform(context, name);
    }

    /** Authorization here uses no web page, so there is no cookie to keep or remove. */
    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
