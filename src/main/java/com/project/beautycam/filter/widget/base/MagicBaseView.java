package com.project.beautycam.filter.widget.base;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.TextureView;

import com.project.beautycam.filter.filter.helper.MagicFilterType;
import com.project.beautycam.filter.helper.SavePictureTask;
import com.project.beautycam.filter.utils.MagicParams;

/**
 * A preview surface whose picture is shown through the current filter and beauty level, as a
 * colour filter on the view's layer paint (no GL needed).
 */
public abstract class MagicBaseView extends TextureView {
    protected MagicFilterType filterType = MagicFilterType.NONE;

    public MagicBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updatePreviewFilter();
    }

    public void setFilter(MagicFilterType type) {
        filterType = type;
        updatePreviewFilter();
    }

    public abstract void savePicture(SavePictureTask savePictureTask);

    /**
     * The filter's transform followed by the beauty level: each level blends 5% towards a light
     * skin tone.
     */
    protected ColorMatrix getColorMatrix() {
        ColorMatrix matrix = filterType.getColorMatrix();
        float k = 1f - 0.05f * MagicParams.beautyLevel;
        float w = 1f - k;
        matrix.postConcat(new ColorMatrix(new float[]{
                k, 0, 0, 0, 255 * w,
                0, k, 0, 0, 235 * w,
                0, 0, k, 0, 220 * w,
                0, 0, 0, 1, 0}));
        return matrix;
    }

    protected void updatePreviewFilter() {
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(getColorMatrix()));
        setLayerPaint(paint);
    }
}
