/*
 * Shows one slide per run and reposts itself every 3000 ms on the fragment's handler, forming the
 * slideshow loop that SplashFragment.onDestroy stops.
 */
package com.eldero.android.product.components.base.splash.fragment;

import android.net.Uri;
import android.view.animation.AnimationUtils;

import com.eldero.android.R;

/**
 * 播放任务
 */
class SplashSlideTask implements Runnable {
    final SplashFragment fragment;

    SplashSlideTask(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Wraps the index: with imageCount 3, currentIndex 3 becomes 0. This also recovers when
        // SplashHandler lowers imageCount.
        if (this.fragment. currentIndex > this.fragment.imageCount - 1) {
            this.fragment.currentIndex = 0;
        }

        if (this.fragment.hasCache) {
            this.fragment.imageSwitcher.setImageURI(Uri.parse(this.fragment.cachePaths.get(this.fragment.currentIndex)));

            // Captions are set only when there is at least one entity per image, so
            // entities.get(currentIndex) stays in range. Entities and cachePaths are paired by
            // position.
            if (this.fragment.entities != null && this.fragment.entities.size() >= this.fragment.imageCount) {
                this.fragment.titleSwitcher.setText(this.fragment.entities.get(this.fragment.currentIndex).getText());
                this.fragment.titleSwitcher.setInAnimation(AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.splash_text_in_anim));
                this.fragment.titleSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.splash_text_out_anim));
            }
        } else {
            this.fragment.imageSwitcher.setImageResource(this.fragment.defaultImages[this.fragment.currentIndex]);
        }

        this.fragment.currentIndex++;

        // Switch animations are set after the first slide is shown, so the first slide appears
        // without them; with a single image none are set at all.
        if (this.fragment.imageCount > 1) {
            this.fragment.imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.imageswitcher_enter));
            this.fragment.imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.imageswitcher_out));
        }

        this.fragment.handler.postDelayed(this.fragment.slideTask, 3000);
    }
}
