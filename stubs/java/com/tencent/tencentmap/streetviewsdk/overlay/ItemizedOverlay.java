// Stand-in for the Tencent street view SDK's ItemizedOverlay: each item is an image standing on the street view,
// placed by its distance from the centre (east right, north up); tapping it calls onTap.
package com.tencent.tencentmap.streetviewsdk.overlay;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.tencentmap.streetviewsdk.map.basemap.GeoPoint;
import com.tencent.tencentmap.streetviewsdk.overlay.model.ItemModel;

public abstract class ItemizedOverlay {

    /** Pixels per metre on the stand-in street view. */
    private static final float SCALE = 0.1f;

    private FrameLayout panorama;
    private GeoPoint center;
    private int radius;

    public abstract int size();

    public abstract ItemModel getItem(int index);

    public void onTap(int index, float x, float y) {
    }

    /** Shows item index again as getItem now gives it. */
    public void refresh(int index) {
        if (panorama != null) {
            bind((ImageView) panorama.getChildAt(index), index);
        }
    }

    /** Stand-in: StreetViewShow puts the items on its panel. */
    public void showOn(FrameLayout panorama, GeoPoint center, int radius) {
        this.panorama = panorama;
        this.center = center;
        this.radius = radius;
        for (int i = 0; i < size(); i++) {
            final int index = i;
            final ImageView marker = new ImageView(panorama.getContext());
            marker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTap(index, v.getX(), v.getY());
                }
            });
            panorama.addView(marker);
            bind(marker, index);
        }
    }

    private void bind(ImageView marker, int index) {
        ItemModel item = getItem(index);
        GeoPoint point = item.getAdapter().getPosition();
        double north = (point.getLatitudeE6() - center.getLatitudeE6()) / 1e6 * 111320;
        double east = (point.getLongitudeE6() - center.getLongitudeE6()) / 1e6 * 111320
                * Math.cos(Math.toRadians(center.getLatitudeE6() / 1e6));
        float scale = item.onGetItemScale(Math.hypot(north, east), radius / 1000f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(item.getWidth() * scale),
                Math.round(item.getHeight() * scale), Gravity.CENTER);
        marker.setLayoutParams(params);
        marker.setImageBitmap(item.getAdapter().getMarker());
        marker.setContentDescription(item.getAdapter().getMarkerUID());
        marker.setTranslationX((float) east * SCALE);
        marker.setTranslationY((float) -north * SCALE - item.getHeightOffset());
        if (item.getAnimation() != null) {
            marker.startAnimation(item.getAnimation().toAnimation());
        }
    }
}
