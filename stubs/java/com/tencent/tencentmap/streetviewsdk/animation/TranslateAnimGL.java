// Stand-in for the Tencent street view SDK's TranslateAnimGL: moves an item from one offset and height to another.
package com.tencent.tencentmap.streetviewsdk.animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TranslateAnimGL extends AnimGL {

    private final float fromX;
    private final float toX;
    private final float fromHeight;
    private final float toHeight;
    private final long duration;

    public TranslateAnimGL(float fromX, float toX, float fromHeight, float toHeight, long duration) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
        this.duration = duration;
    }

    @Override
    public Animation toAnimation() {
        Animation animation = new TranslateAnimation(fromX, toX, -fromHeight, -toHeight);
        animation.setDuration(duration);
        return animation;
    }
}
