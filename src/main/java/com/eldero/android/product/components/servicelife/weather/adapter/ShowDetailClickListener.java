/*
 * Expands a weather list row's detail section on click: the four layouts, the image and buttonOne
 * become visible and buttonTwo is hidden. It is the exact reverse of HideDetailClickListener, so
 * its constructor must receive the same views in the same order for the pair to restore each
 * other's state.
 */
package com.eldero.android.product.components.servicelife.weather.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class ShowDetailClickListener implements View.OnClickListener {

    final RelativeLayout layoutOne;
    final RelativeLayout layoutTwo;
    final RelativeLayout layoutThree;
    final RelativeLayout layoutFour;
    final ImageView imageView;
    final Button buttonOne;
    final Button buttonTwo;
    final WeatherListAdapter owner;

    ShowDetailClickListener(final WeatherListAdapter owner, RelativeLayout layout1, RelativeLayout layout2,
            RelativeLayout layout3, RelativeLayout layout4, ImageView image,
            Button button1, Button button2) {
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
        layoutOne.setVisibility(View.VISIBLE);
        layoutTwo.setVisibility(View.VISIBLE);
        layoutThree.setVisibility(View.VISIBLE);
        layoutFour.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        buttonOne.setVisibility(View.VISIBLE);
        // Hiding buttonTwo while buttonOne shows keeps only one of the two controls visible at a
        // time.
        buttonTwo.setVisibility(View.GONE);
        
    }
}
