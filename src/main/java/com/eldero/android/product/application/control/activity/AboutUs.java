/*
 * Shows the about screen. The check row opens a blocking progress dialog and hands it to the event
 * tracker, and the back button falls back to normal back handling.
 */
package com.eldero.android.product.application.control.activity;

import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.widget.materialdialogs.DialogTheme;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.product.components.base.tracker.EventTracker;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.product_aboutus)
public class AboutUs extends BaseActivity {
    @OnClick(R.id.rl_check)
    public void checkClick(View view) {
        // The dialog cannot be cancelled and is never dismissed here; the tracker receives it
        // along with this activity.
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .theme(DialogTheme.LIGHT)
                .content(R.string.please_wait)
                .progress(true, 0)
                .cancelable(false)
                .show();
        EventTracker.getInstance().track("about", this, dialog);

    }

    @OnClick(R.id.back_btn)
    public void backClick(View view) {
        onBackPressed();
    }
}
