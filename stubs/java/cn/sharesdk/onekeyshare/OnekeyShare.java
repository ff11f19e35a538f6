// Plain stand-in for ShareSDK's one-key share: nothing is sent; show() records what the share was given in OnekeyShare.shown.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnekeyShare {

    /** The shares shown so far, oldest first. */
    public static final List<OnekeyShare> shown = new ArrayList<OnekeyShare>();

    /** What the share was given, by setter name: title, titleUrl, text, imagePath, url, address, silent, disableSSO. */
    public final HashMap<String, Object> params = new HashMap<String, Object>();

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setAddress(String address) {
        params.put("address", address);
    }

    public void setSilent(boolean silent) {
        params.put("silent", silent);
    }

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    /**
     * Opens no share menu, unlike ShareSDK. shown is never cleared, so compare its sizes.
     */
    public void show(Context context) {
        shown.add(this);
    }
}
