// Stand-in for the Tencent street view SDK's AnimGLSet: plays item animations one after another.
package com.tencent.tencentmap.streetviewsdk.animation;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

public class AnimGLSet extends AnimGL {

    private final AnimGL[] animations;

    public AnimGLSet(AnimGL... animations) {
        this.animations = animations;
    }

    @Override
    public Animation toAnimation() {
        AnimationSet set = new AnimationSet(false);
        long offset = 0;
        for (AnimGL item : animations) {
            Animation animation = item.toAnimation();
            animation.setStartOffset(offset);
            set.addAnimation(animation);
            offset += animation.computeDurationHint();
        }
        return set;
    }
}
