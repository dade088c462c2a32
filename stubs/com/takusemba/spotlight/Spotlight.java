/*
 * Only the overlay's alpha fades in, and the circle appears at once at each target, whereas the
 * Spotlight library also animates the spotlight shape with the set duration and interpolator.
 * closeSpotlight() removes the overlay at once, where the library fades it out.
 */
package com.takusemba.spotlight;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.takusemba.spotlight.target.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Spotlight library (com.takusemba.spotlight), which no registry here serves.
 * start() lays an overlay in the given colour over the activity's window with a clear circle at
 * the current target's point and that target's overlay view on top; closeCurrentTarget() moves to
 * the next target (ending after the last), closeSpotlight() ends at once. The overlay takes all
 * touches; a touch closes the current target only when setClosedOnTouchedOutside(true).
 */
public class Spotlight {
    private final Activity activity;
    private int overlayColor = 0xCC000000;
    private long duration = 1000L;
    private TimeInterpolator animation;
    private final List<Target> targets = new ArrayList<>();
    private boolean closedOnTouchedOutside = true;
    private OnSpotlightStateChangedListener listener;
    private SpotlightView view;
    private int current;

    private Spotlight(Activity activity) {
        this.activity = activity;
    }

    public static Spotlight with(Activity activity) {
        return new Spotlight(activity);
    }

    /** colorRes: a colour resource. */
    public Spotlight setOverlayColor(int colorRes) {
        overlayColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /** Fade-in time of the overlay. */
    public Spotlight setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Spotlight setAnimation(TimeInterpolator animation) {
        this.animation = animation;
        return this;
    }

    public Spotlight setTargets(List<? extends Target> targets) {
        this.targets.clear();
        this.targets.addAll(targets);
        return this;
    }

    public Spotlight setClosedOnTouchedOutside(boolean closed) {
        closedOnTouchedOutside = closed;
        return this;
    }

    public Spotlight setOnSpotlightStateListener(OnSpotlightStateChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        if (view != null || targets.isEmpty()) return;
        view = new SpotlightView(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(duration).setInterpolator(animation);
        if (listener != null) listener.onStarted();
        show(0);
    }

    public void closeCurrentTarget() {
        if (view == null) return;
        if (current + 1 < targets.size()) show(current + 1);
        else closeSpotlight();
    }

    public void closeSpotlight() {
        if (view == null) return;
        view.animate().cancel();
        ((ViewGroup) view.getParent()).removeView(view);
        view = null;
        if (listener != null) listener.onEnded();
    }

    private void show(int index) {
        current = index;
        view.removeAllViews();
        View overlay = targets.get(index).getOverlay();
        if (overlay != null) {
            if (overlay.getParent() != null) ((ViewGroup) overlay.getParent()).removeView(overlay);
            view.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        view.invalidate();
    }

    private class SpotlightView extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        SpotlightView(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override protected void onDraw(Canvas canvas) {
            Target target = targets.get(current);
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            target.getShape().addTo(path, target.getPoint());
            paint.setColor(overlayColor);
            canvas.drawPath(path, paint);
        }

        @Override public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && closedOnTouchedOutside) closeCurrentTarget();
            return true;
        }
    }
}
