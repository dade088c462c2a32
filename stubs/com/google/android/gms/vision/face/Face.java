// Stand-in for Mobile Vision's Face (play-services-vision, not served): one detected face's box
// (top-left position, width, height in frame coordinates), head angles, landmarks and
// eye/smile probabilities (UNCOMPUTED_PROBABILITY when not computed).
package com.google.android.gms.vision.face;

import android.graphics.PointF;

import java.util.Arrays;
import java.util.List;

public class Face {
    public static final float UNCOMPUTED_PROBABILITY = -1.0f;

    private final PointF mPosition;
    private final float mWidth;
    private final float mHeight;
    private final float mEulerY;
    private final float mEulerZ;
    private final List<Landmark> mLandmarks;
    private final float mLeftEyeOpen;
    private final float mRightEyeOpen;
    private final float mSmiling;

    /**
     * The id is not kept here and there is no getId(), unlike Mobile Vision's Face, which returns
     * the id it was given.
     */
    public Face(int id, PointF position, float width, float height, float eulerY, float eulerZ,
            Landmark[] landmarks, float isLeftEyeOpenProbability, float isRightEyeOpenProbability,
            float isSmilingProbability) {
        mPosition = position;
        mWidth = width;
        mHeight = height;
        mEulerY = eulerY;
        mEulerZ = eulerZ;
        mLandmarks = Arrays.asList(landmarks);
        mLeftEyeOpen = isLeftEyeOpenProbability;
        mRightEyeOpen = isRightEyeOpenProbability;
        mSmiling = isSmilingProbability;
    }

    public PointF getPosition() {
        return mPosition;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public float getEulerY() {
        return mEulerY;
    }

    public float getEulerZ() {
        return mEulerZ;
    }

    public List<Landmark> getLandmarks() {
        return mLandmarks;
    }

    public float getIsLeftEyeOpenProbability() {
        return mLeftEyeOpen;
    }

    public float getIsRightEyeOpenProbability() {
        return mRightEyeOpen;
    }

    public float getIsSmilingProbability() {
        return mSmiling;
    }
}
