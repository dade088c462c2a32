/*
 * Each graphic is bound at construction to one allfacelist entry, so showing another entry needs a
 * new graphic. update stores the latest FaceData and asks for a redraw. draw reads that FaceData
 * once and paints the parts in a fixed order, later ones over earlier. Part bitmaps are decoded on
 * first use and cached per drawable id. While flakes are on, draw keeps scheduling itself every 40
 * ms, so they move even without new face data.
 */
package com.project.arface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.SparseArray;

import com.project.arface.ui.camera.GraphicOverlay;

/**
 * Draws one FaceInit entry on a tracked face: background over the whole view, falling flakes,
 * scarf below the face, the mask parts (upper face for ismask, whole face for ishalf, lower face
 * for islow), eyes, nose, mouth and ears at their landmarks and the hat above, all sized by the
 * face width. The part pictures are made for the mirrored front preview, so with mirror set
 * (back camera) each is flipped horizontally.
 */
class FaceGraphic extends GraphicOverlay.Graphic {
    private static final int FLAKES = 8;
    private final GraphicOverlay mOverlay;
    private final Context mContext;
    private final boolean mMirror;
    private final FaceInit.FaceAt mFace;
    private final SparseArray<Bitmap> mBitmaps = new SparseArray<>();
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final long mStart = SystemClock.uptimeMillis();
    /**
     * Volatile, so a FaceData set by update on one thread is seen by draw on another.
     */
    private volatile FaceData mFaceData;

    FaceGraphic(GraphicOverlay overlay, Context context, boolean mirror, int position) {
        this(overlay, context, mirror, position, null);
    }

    FaceGraphic(GraphicOverlay overlay, Context context, boolean mirror, int position, String chose) {
        super(overlay);
        mOverlay = overlay;
        mContext = context;
        mMirror = mirror;
        // position must be a valid index into allfacelist, or get throws.
        mFace = FaceActivity.allfacelist.get(position);
    }

    void update(FaceData faceData) {
        mFaceData = faceData;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Read once so a whole draw uses one FaceData even if update replaces it meanwhile.
        FaceData d = mFaceData;
        if (d == null || d.getPosition() == null) return;
        FaceInit.FaceAt f = mFace;
        float x1 = translateX(d.getPosition().x);
        float x2 = translateX(d.getPosition().x + d.getWidth());
        // For the front camera translateX mirrors x, so x1 > x2; min and max restore left < right.
        // E.g. view width 1080, preview 640, x 100, width 200: 911.25 and 573.75 become left
        // 573.75, right 911.25.
        float left = Math.min(x1, x2);
        float right = Math.max(x1, x2);
        float top = translateY(d.getPosition().y);
        float bottom = translateY(d.getPosition().y + d.getHeight());
        float w = right - left;
        float h = bottom - top;
        float cx = (left + right) / 2;
        PointF nose = map(d.getNoseBasePosition());
        float noseY = nose != null ? nose.y : top + h * 0.62f;

        part(canvas, f.getBackground(), new RectF(0, 0, canvas.getWidth(), canvas.getHeight()));
        if (f.getIsflake() == 1) flakes(canvas, f.getFlake1(), f.getFlake2(), w * 0.15f);
        part(canvas, f.getScarf(), new RectF(cx - w * 0.6f, bottom - h * 0.05f, cx + w * 0.6f, bottom + h * 0.35f));
        if (f.getIsmask() == 1) part(canvas, f.getUpmask(), new RectF(left, top, right, noseY));
        if (f.getIshalf() == 1) part(canvas, f.getHalfface(), new RectF(left, top, right, bottom));
        if (f.getIslow() == 1) part(canvas, f.getLowface(), new RectF(left, noseY, right, bottom));
        at(canvas, f.getLefteye(), map(d.getLeftEyePosition()), w * 0.3f, w * 0.3f);
        at(canvas, f.getRighteye(), map(d.getRightEyePosition()), w * 0.3f, w * 0.3f);
        at(canvas, f.getNose(), nose, w * 0.25f, w * 0.25f);
        PointF ml = map(d.getMouthLeftPosition());
        PointF mr = map(d.getMouthRightPosition());
        if (ml != null && mr != null) {
            at(canvas, f.getMouth(), new PointF((ml.x + mr.x) / 2, (ml.y + mr.y) / 2), w * 0.45f, w * 0.22f);
        }
        at(canvas, f.getLeftear(), map(d.getLeftEarTipPosition()), w * 0.35f, w * 0.35f);
        at(canvas, f.getRightear(), map(d.getRightEarTipPosition()), w * 0.35f, w * 0.35f);
        part(canvas, f.getHat(), new RectF(cx - w * 0.6f, top - h * 0.7f, cx + w * 0.6f, top + h * 0.1f));
    }

    private PointF map(PointF p) {
        return p == null ? null : new PointF(translateX(p.x), translateY(p.y));
    }

    private void at(Canvas canvas, int res, PointF centre, float width, float height) {
        if (centre == null) return;
        part(canvas, res, new RectF(centre.x - width / 2, centre.y - height / 2,
                centre.x + width / 2, centre.y + height / 2));
    }

    /** Flakes fall from the top of the view at a steady speed, one column each, and start over. */
    private void flakes(Canvas canvas, int flake1, int flake2, float size) {
        float height = canvas.getHeight() + size;
        // Fall distance in pixels, one canvas height per 4000 ms: e.g. 0.5 px per ms on a
        // 2000-pixel canvas.
        float t = (SystemClock.uptimeMillis() - mStart) * canvas.getHeight() / 4000f;
        for (int i = 0; i < FLAKES; i++) {
            float x = canvas.getWidth() * (i + 0.5f) / FLAKES;
            // (i * 3) % 8 runs 0, 3, 6, 1, 4, 7, 2, 5, staggering the columns by eighths of the
            // cycle. The modulo, then minus size, keeps y within -size to canvas height, so a
            // flake wraps only after leaving the bottom.
            float y = (t + height * ((i * 3) % FLAKES) / FLAKES) % height - size;
            part(canvas, i % 2 == 0 ? flake1 : flake2, new RectF(x - size / 2, y, x + size / 2, y + size));
        }
        // Keeps the animation going at about 25 frames a second while flakes are shown.
        mOverlay.postInvalidateDelayed(40);
    }

    private void part(Canvas canvas, int res, RectF rect) {
        Bitmap bitmap = mBitmaps.get(res);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), res);
            mBitmaps.put(res, bitmap);
        }
        canvas.save();
        // Flipping about the rect's centre mirrors the picture in place; save and restore keep the
        // flip to this part.
        if (mMirror) canvas.scale(-1, 1, rect.centerX(), rect.centerY());
        // A null source rect stretches the whole bitmap to rect.
        canvas.drawBitmap(bitmap, null, rect, mPaint);
        canvas.restore();
    }
}
