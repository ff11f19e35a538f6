// Stand-in for the Tencent street view SDK's ScaleResumeAnimGL: scales an item, then scales it back.
package com.tencent.tencentmap.streetviewsdk.animation;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class ScaleResumeAnimGL extends AnimGL {

    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;
    private final long duration;
    private final long resumeDuration;

    public ScaleResumeAnimGL(float fromX, float toX, float fromY, float toY, long duration, long resumeDuration) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.duration = duration;
        this.resumeDuration = resumeDuration;
    }

    @Override
    public Animation toAnimation() {
        AnimationSet set = new AnimationSet(false);
        Animation scale = new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1f);
        scale.setDuration(duration);
        Animation resume = new ScaleAnimation(1, fromX / toX, 1, fromY / toY, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1f);
        resume.setStartOffset(duration);
        resume.setDuration(resumeDuration);
        set.addAnimation(scale);
        set.addAnimation(resume);
        return set;
    }
}
