/*
 * Back-button listener for the opinion screen that finishes the activity and then hides its soft
 * keyboard.
 */
package com.eldero.android.product.application.control.activity;

import android.view.View;

import com.eldero.android.platform.util.NetworkUtil;

class BackClickListener implements View.OnClickListener {
    final Opinion opinion;

    BackClickListener(Opinion opinion) {
        this.opinion = opinion;
    }

    @Override
    public void onClick(View view) {

        opinion.finish();
        // Runs after finish() and uses the activity still held in the field.
        new NetworkUtil().hideSoftInput(opinion);
    }
}
