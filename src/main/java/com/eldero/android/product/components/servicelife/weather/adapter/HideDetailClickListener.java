/*
 * Collapses a weather list row's detail section on click: the four layouts, the image and
 * buttonOne are hidden and only buttonTwo is shown. ShowDetailClickListener sets the same views to
 * the opposite state, so the two listeners toggle them back and forth.
 */
package com.eldero.android.product.components.servicelife.weather.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class HideDetailClickListener implements View.OnClickListener {

    final RelativeLayout layoutOne;
    final RelativeLayout layoutTwo;
    final RelativeLayout layoutThree;
    final RelativeLayout layoutFour;
    final ImageView imageView;
    final Button buttonOne;
    final Button buttonTwo;
    final WeatherListAdapter owner;

    HideDetailClickListener(final WeatherListAdapter owner, RelativeLayout layout1,
            RelativeLayout layout2, RelativeLayout layout3, RelativeLayout layout4,
            ImageView image, Button button1, Button button2) {
        this.owner = owner;
        layoutOne = layout1;
        layoutTwo = layout2;
        layoutThree = layout3;
        layoutFour = layout4;
        imageView = image;
        this.buttonOne = button1;
        this.buttonTwo = button2;
    }

    @Override
    public void onClick(View v) {
        // GONE rather than INVISIBLE, so the hidden views give up their space and the row shrinks
        // to the remaining controls.
        layoutOne.setVisibility(View.GONE);
        layoutTwo.setVisibility(View.GONE);
        layoutThree.setVisibility(View.GONE);
        layoutFour.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        buttonOne.setVisibility(View.GONE);
        buttonTwo.setVisibility(View.VISIBLE);
    }
}
