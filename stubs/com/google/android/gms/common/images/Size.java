// Stand-in for Google Play services' com.google.android.gms.common.images.Size (not served):
// the width and height of a camera preview, as CameraSource reports it.
package com.google.android.gms.common.images;

public class Size {
    private final int mWidth;
    private final int mHeight;

    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
