/*
 * Places the activity's content inside one SlidingMenu, created lazily and shared by every method.
 * Both the content view and the behind (menu) view go to that SlidingMenu, in either order.
 * Whichever is set first also installs the SlidingMenu as the window's content, once. The show and
 * toggle methods only forward to it.
 */
package com.eldero.android.platform.widget.slidingMenu.app;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.eldero.android.platform.widget.slidingMenu.SlidingMenu;

/**
 * A FragmentActivity whose content sits in a SlidingMenu, with the menus behind it.
 */
public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu slidingMenu;
    private boolean attached;

    /**
     * Creating on first use means menu calls made before any content is set reach the same
     * instance that attach later installs.
     */
    public SlidingMenu getSlidingMenu() {
        if (slidingMenu == null) {
            slidingMenu = new SlidingMenu(this);
        }
        return slidingMenu;
    }

    private void attach() {
        if (!attached) {
            attached = true;
            // Calls super so the SlidingMenu becomes the window content directly. Calling the
            // overridden setContentView would instead set the SlidingMenu as its own content.
            super.setContentView(getSlidingMenu());
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        getSlidingMenu().setContent(view);
        attach();
    }

    public void setBehindContentView(int layoutResID) {
        getSlidingMenu().setMenu(LayoutInflater.from(this).inflate(layoutResID, null));
        attach();
    }

    public void showMenu() {
        getSlidingMenu().showMenu();
    }

    public void showSecondaryMenu() {
        getSlidingMenu().showSecondaryMenu();
    }

    public void showContent() {
        getSlidingMenu().showContent();
    }

    public void toggle() {
        getSlidingMenu().toggle();
    }
}
