/*
 * Opens the activity named by the fragment's targetActivity in this app's package, then finishes
 * the splash activity so Back does not return to it. ComponentName needs a fully qualified class
 * name.
 */
package com.eldero.android.product.components.base.splash.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

/**
 * 跳过事件
 */
class SplashSkipListener implements View.OnClickListener {
    final SplashFragment fragment;

    SplashSkipListener(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(fragment.getActivity().getPackageName(), fragment.targetActivity));
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}
