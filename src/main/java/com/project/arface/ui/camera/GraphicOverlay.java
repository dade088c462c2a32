package com.project.arface.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.vision.CameraSource;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A view drawn over the camera preview that holds the graphics of the tracked faces. Graphics
 * work in preview-frame coordinates and map them to the view with scaleX/Y and translateX/Y;
 * for the front camera the x axis is mirrored, as its preview is shown mirrored.
 */
public class GraphicOverlay extends View {
    private final Object mLock = new Object();
    private final Set<Graphic> mGraphics = new LinkedHashSet<>();
    private int mPreviewWidth;
    private int mPreviewHeight;
    private int mFacing = CameraSource.CAMERA_FACING_BACK;
    private int mTattoo;

    public abstract static class Graphic {
        private final GraphicOverlay mOverlay;

        public Graphic(GraphicOverlay overlay) {
            mOverlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public float scaleX(float horizontal) {
            return mOverlay.mPreviewWidth == 0 ? horizontal
                    : horizontal * mOverlay.getWidth() / mOverlay.mPreviewWidth;
        }

        public float scaleY(float vertical) {
            return mOverlay.mPreviewHeight == 0 ? vertical
                    : vertical * mOverlay.getHeight() / mOverlay.mPreviewHeight;
        }

        public float translateX(float x) {
            return mOverlay.mFacing == CameraSource.CAMERA_FACING_FRONT
                    ? mOverlay.getWidth() - scaleX(x) : scaleX(x);
        }

        public float translateY(float y) {
            return scaleY(y);
        }

        public void postInvalidate() {
            mOverlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void add(Graphic graphic) {
        synchronized (mLock) {
            mGraphics.add(graphic);
        }
        postInvalidate();
    }

    public void remove(Graphic graphic) {
        synchronized (mLock) {
            mGraphics.remove(graphic);
        }
        postInvalidate();
    }

    /** Sets the preview frame size and camera facing that graphic coordinates refer to. */
    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (mLock) {
            mPreviewWidth = previewWidth;
            mPreviewHeight = previewHeight;
            mFacing = facing;
        }
        postInvalidate();
    }

    /** Records the decoration entry (FaceActivity.allfacelist position) chosen for the faces. */
    public void setTattoo(int position) {
        mTattoo = position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (mLock) {
            for (Graphic graphic : mGraphics) {
                graphic.draw(canvas);
            }
        }
    }
}
