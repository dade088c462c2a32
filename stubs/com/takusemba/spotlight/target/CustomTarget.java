package com.takusemba.spotlight.target;

import android.app.Activity;
import android.graphics.PointF;
import android.view.View;

import com.takusemba.spotlight.shape.Circle;

/**
 * Stand-in for the Spotlight library's custom target (com.takusemba.spotlight.target): a point
 * (fixed, or the centre of a view in its window, read when drawn), a circle and an overlay view.
 */
public class CustomTarget implements Target {
    private final PointF point;
    private final View anchor;
    private final Circle shape;
    private final View overlay;

    private CustomTarget(Builder b) {
        point = new PointF(b.x, b.y);
        anchor = b.anchor;
        shape = b.shape != null ? b.shape : new Circle(100);
        overlay = b.overlay;
    }

    @Override public PointF getPoint() {
        if (anchor == null) return point;
        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        return new PointF(loc[0] + anchor.getWidth() / 2f, loc[1] + anchor.getHeight() / 2f);
    }

    @Override public Circle getShape() {
        return shape;
    }

    @Override public View getOverlay() {
        return overlay;
    }

    public static class Builder {
        private float x, y;
        private View anchor;
        private Circle shape;
        private View overlay;

        public Builder(Activity activity) {
        }

        public Builder setPoint(float x, float y) {
            this.x = x;
            this.y = y;
            anchor = null;
            return this;
        }

        /**
         * The view is kept and its centre is read on every draw, whereas the Spotlight library
         * reads the view's location in its window once, inside setPoint(View).
         */
        public Builder setPoint(View view) {
            anchor = view;
            return this;
        }

        public Builder setShape(Circle shape) {
            this.shape = shape;
            return this;
        }

        public Builder setOverlay(View overlay) {
            this.overlay = overlay;
            return this;
        }

        public CustomTarget build() {
            return new CustomTarget(this);
        }
    }
}
