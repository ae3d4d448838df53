/*
 * A small stand-in for the Baidu Map SDK (com.baidu.mapapi), a plain stand-in that keeps state and listeners, written from this project's callers.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/** The image of a marker. */
public final class BitmapDescriptor {

    private Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
