package com.eldero.android;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own ViewAnimator shadow keeps a displayed index of its own, which the real
 * getNextView() of ImageSwitcher/TextSwitcher never sees; this shadow lets the real ViewAnimator run.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
