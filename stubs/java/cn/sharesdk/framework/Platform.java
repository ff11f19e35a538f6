// Plain stand-in for a ShareSDK platform: the bound account of one platform name, kept in SharedPreferences; authorize() binds it and answers the listener on the main thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;

    private final String name;
    private final SharedPreferences prefs;
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.name = name;
        this.prefs = context.getSharedPreferences("sharesdk_stand_in", Context.MODE_PRIVATE);
    }

    public boolean isValid() {
        return prefs.getBoolean(name + ".valid", false);
    }

    /** No platform client is installed here, so single sign-on never applies. */
    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Binds an account named after the platform and answers the listener set by the time the main thread runs. */
    public void authorize() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                prefs.edit().putBoolean(name + ".valid", true).putString(name + ".userId", name).putString(name + ".userName", name).commit();
                if (listener != null) {
                    HashMap<String, Object> res = new HashMap<String, Object>();
                    res.put("userName", name);
                    listener.onComplete(Platform.this, ACTION_AUTHORIZING, res);
                }
            }
        });
    }

    public void removeAccount() {
        prefs.edit().remove(name + ".valid").remove(name + ".userId").remove(name + ".userName").commit();
    }

    public PlatformDb getDb() {
        return new PlatformDb(prefs.getString(name + ".userId", ""), prefs.getString(name + ".userName", ""));
    }
}
