/*
 * Overlays a bitmap cover on the children and erases it along touch strokes, tracking how much is
 * gone on a coarse grid of cells. onSizeChanged builds the cover bitmap and the cell grid. Touch
 * events feed scratch, which erases pixels, marks cells and reports progress to the listener.
 * dispatchDraw paints the cover over the children until the revealed flag is set. Nothing can be
 * scratched before the first size change, and once the card is revealed, touches pass through to
 * the children again.
 */
package com.ixtatia.base.scratch_card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.Arrays;

/**
 * Layout whose children are covered by a scratch drawable until enough of it has been rubbed
 * away. The cleared share is counted on a grid of cells (GRID cells along the longer side).
 */
public class ScratchCardLayout extends FrameLayout {

    /**
     * Example: an 800 by 400 view gets 20-pixel cells, 40 columns and 20 rows, 800 cells in all.
     */
    private static final int GRID = 40;

    private Drawable scratchDrawable;
    private ScratchListener scratchListener;
    private float scratchWidth = 40f;
    private int revealFullAtPercent = 100;
    private boolean scratchEnabled = true;

    private Bitmap cover;
    private Canvas coverCanvas;
    /**
     * The CLEAR transfer mode makes every stroke drawn with this paint turn cover pixels fully
     * transparent, so the children show beneath.
     */
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row-major flags, index row * cols + col, set true once a cell has been counted as cleared;
     * clearedCells counts the true entries.
     */
    private boolean[] cells;
    private int cols;
    private float cellSize;
    private int clearedCells;
    /**
     * Highest percentage reported so far, so onScratchProgress fires only when the integer
     * percentage rises.
     */
    private int lastPercent;
    private float lastX;
    private float lastY;
    /**
     * Set on the first touch down and cleared only by resetScratch, so onScratchStarted fires once
     * per cover.
     */
    private boolean started;
    private boolean revealed;

    public ScratchCardLayout(Context context) {
        this(context, null);
    }

    public ScratchCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
        // The ROUND cap and join make the zero-length line from a single touch down clear a round
        // dot of the stroke width.
        clearPaint.setStrokeWidth(scratchWidth);
    }

    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        drawCover();
    }

    public void setScratchListener(ScratchListener listener) {
        scratchListener = listener;
    }

    /**
     * Width of a scratch stroke in pixels.
     */
    public void setScratchWidthDip(float width) {
        scratchWidth = width;
        clearPaint.setStrokeWidth(width);
    }

    public void setRevealFullAtPercent(int percent) {
        revealFullAtPercent = percent;
    }

    public void setScratchEnabled(boolean enabled) {
        scratchEnabled = enabled;
    }

    /**
     * Puts the whole cover back and forgets the strokes made so far.
     */
    public void resetScratch() {
        started = false;
        revealed = false;
        clearedCells = 0;
        lastPercent = 0;
        if (cells != null) Arrays.fill(cells, false);
        drawCover();
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size would make createBitmap throw, so the old cover and grid are kept.
        if (w <= 0 || h <= 0) return;
        cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        cellSize = Math.max(w, h) / (float) GRID;
        cols = (int) Math.ceil(w / cellSize);
        // Rows are rounded up like columns so partial edge cells count; an 810 by 400 view gives
        // cellSize 20.25, 40 columns and 20 rows.
        cells = new boolean[cols * (int) Math.ceil(h / cellSize)];
        // resetScratch clears revealed, so the flag is saved and restored to keep an already
        // revealed card open after a resize while the new bitmap is repainted.
        boolean wasRevealed = revealed;
        resetScratch();
        revealed = wasRevealed;
    }

    private void drawCover() {
        // Until onSizeChanged has made the bitmap this only invalidates; the cover is painted
        // later when onSizeChanged calls resetScratch.
        if (coverCanvas != null) {
            // Wiping to transparent first keeps a drawable with see-through areas from leaving the
            // previous cover showing through them.
            cover.eraseColor(Color.TRANSPARENT);
            if (scratchDrawable != null) {
                scratchDrawable.setBounds(0, 0, cover.getWidth(), cover.getHeight());
                scratchDrawable.draw(coverCanvas);
            } else {
                coverCanvas.drawColor(Color.GRAY);
            }
        }
        invalidate();
    }

    @Override protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first and the cover after, so the cover sits on top of them.
        super.dispatchDraw(canvas);
        if (!revealed && cover != null) canvas.drawBitmap(cover, 0, 0, null);
    }

    private boolean isCovered() {
        // cells is set together with the bitmap, so a non-null cells also means coverCanvas exists
        // for scratch.
        return scratchEnabled && !revealed && cells != null;
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While covered, the layout takes every gesture from its start, so children get no touches
        // until the reveal.
        return isCovered() || super.onInterceptTouchEvent(ev);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (!isCovered()) return super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!started) {
                    started = true;
                    if (scratchListener != null) scratchListener.onScratchStarted();
                }
                // A touch down clears a dot at the touch point; a move joins the last point to the
                // new one, so fast swipes leave no gaps.
                scratch(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                scratch(lastX, lastY, x, y);
                break;
            default:
                break;
        }
        // Stored for every action, including up, and the next down overwrites them before any move
        // uses them.
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Clears the stroke from (x0, y0) to (x1, y1) and marks every cell whose centre lies within
     * half the stroke width of it.
     */
    private void scratch(float x0, float y0, float x1, float y1) {
        coverCanvas.drawLine(x0, y0, x1, y1, clearPaint);
        float r = scratchWidth / 2f;
        int rows = cells.length / cols;
        // The cell range is the stroke's bounding box widened by the radius and clamped to the
        // grid, so only nearby cells are tested.
        int c0 = Math.max(0, (int) ((Math.min(x0, x1) - r) / cellSize));
        int c1 = Math.min(cols - 1, (int) ((Math.max(x0, x1) + r) / cellSize));
        int r0 = Math.max(0, (int) ((Math.min(y0, y1) - r) / cellSize));
        int r1 = Math.min(rows - 1, (int) ((Math.max(y0, y1) + r) / cellSize));
        float dx = x1 - x0;
        float dy = y1 - y0;
        float len2 = dx * dx + dy * dy;
        for (int row = r0; row <= r1; row++) {
            for (int col = c0; col <= c1; col++) {
                int i = row * cols + col;
                if (cells[i]) continue;
                float cx = (col + 0.5f) * cellSize;
                float cy = (row + 0.5f) * cellSize;
                // t projects the cell centre onto the segment, clamped to its ends; for a dot len2
                // is zero and the nearest point is the dot itself.
                float t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((cx - x0) * dx + (cy - y0) * dy) / len2));
                float ex = x0 + t * dx - cx;
                float ey = y0 + t * dy - cy;
                // Example with 20-pixel cells and width 40, so r is 20: a dot at (30, 30) marks
                // the cell centred there and the four centred 20 pixels away, but not the one at
                // (10, 10), about 28.3 away.
                if (ex * ex + ey * ey <= r * r) {
                    cells[i] = true;
                    clearedCells++;
                }
            }
        }
        invalidate();
        // Integer division rounds down: with 800 cells, 799 cleared gives 99, so the default of
        // 100 needs every cell.
        int percent = clearedCells * 100 / cells.length;
        if (percent > lastPercent) {
            lastPercent = percent;
            if (scratchListener != null) scratchListener.onScratchProgress(this, percent);
        }
        // Once revealed is set, isCovered is false, touches stop reaching scratch, and
        // onScratchComplete is not called again until resetScratch.
        if (percent >= revealFullAtPercent) {
            revealed = true;
            if (scratchListener != null) scratchListener.onScratchComplete();
        }
    }
}
