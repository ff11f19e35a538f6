// Stand-in for the Tencent street view SDK's ItemModel: the size, image adapter, animation, scale and height of
// one overlay item.
package com.tencent.tencentmap.streetviewsdk.overlay.model;

import android.graphics.Bitmap;

import com.tencent.tencentmap.streetviewsdk.animation.AnimGLSet;
import com.tencent.tencentmap.streetviewsdk.map.basemap.GeoPoint;

public class ItemModel {

    /** Gives an item's place, its image and the key naming that image. */
    public interface IItemMarkerAdapter {
        GeoPoint getPosition();

        Bitmap getMarker();

        String getMarkerUID();
    }

    private final int width;
    private final int height;
    private IItemMarkerAdapter adapter;
    private AnimGLSet animation;

    public ItemModel(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setAdapter(IItemMarkerAdapter adapter) {
        this.adapter = adapter;
    }

    public void startAnim(AnimGLSet animation) {
        this.animation = animation;
    }

    /** Scale of the item at a distance (m) from the viewer within a detection radius (km). */
    public float onGetItemScale(double distance, float detestRadius) {
        return 1.0f;
    }

    /** Height (px) of the item above the ground. */
    protected float onGetItemHeightOffset() {
        return 0;
    }

    /** Stand-in accessors for ItemizedOverlay. */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public IItemMarkerAdapter getAdapter() {
        return adapter;
    }

    public AnimGLSet getAnimation() {
        return animation;
    }

    public float getHeightOffset() {
        return onGetItemHeightOffset();
    }
}
