// Stand-in for the Tencent street view SDK's AnimGL: an item animation, played as an Android view animation.
package com.tencent.tencentmap.streetviewsdk.animation;

import android.view.animation.Animation;

public abstract class AnimGL {

    /** Stand-in: the view animation that plays this one. */
    public abstract Animation toAnimation();
}
