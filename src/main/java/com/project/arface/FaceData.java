/*
 * Holds values only, with no checks or conversions: positions and sizes stay in preview-frame
 * coordinates until FaceGraphic maps them with translateX and translateY.
 */
package com.project.arface;

import android.graphics.PointF;

/**
 * One tracked face as FaceChooseTracker hands it to a FaceGraphic: the face box (top-left
 * position, width, height in preview coordinates), head angles, landmark positions (null when
 * never seen) and eye/smile states.
 */
class FaceData {
    /**
     * FaceGraphic.draw draws nothing at all while this is null, not even the background.
     */
    private PointF mPosition;
    /**
     * FaceGraphic.map passes a null landmark through as null, and the part tied to it is skipped.
     */
    private PointF mLeftEyePosition;
    private PointF mRightEyePosition;
    private PointF mLeftCheekPosition;
    private PointF mRightCheekPosition;
    /**
     * Centres the nose part and sets the line where the upper mask ends and the lower face begins;
     * when null, that line falls at 62% of the box height and no nose is drawn.
     */
    private PointF mNoseBasePosition;
    private PointF mLeftEarPosition;
    /**
     * The ear parts are centred on the ear tips, not on the ear positions.
     */
    private PointF mLeftEarTipPosition;
    private PointF mRightEarPosition;
    private PointF mRightEarTipPosition;
    /**
     * The mouth part is centred on the midpoint of the left and right corners and is drawn only
     * when both are set.
     */
    private PointF mMouthLeftPosition;
    private PointF mMouthBottomPosition;
    private PointF mMouthRightPosition;
    /**
     * Each part is sized as a fraction of the mapped width, e.g. eyes at 0.3 of it, so a 200-unit
     * box mapped to 337.5 view pixels gives 101.25-pixel eyes.
     */
    private float mWidth;
    /**
     * Places the scarf and hat; the hat reaches 0.7 of this height above the box top.
     */
    private float mHeight;
    private float mEulerY;
    private float mEulerZ;
    /**
     * False until set.
     */
    private boolean mLeftEyeOpen;
    private boolean mRightEyeOpen;
    private boolean mSmiling;

    public PointF getPosition() {
        return mPosition;
    }

    public void setPosition(PointF position) {
        mPosition = position;
    }

    public PointF getLeftEyePosition() {
        return mLeftEyePosition;
    }

    public void setLeftEyePosition(PointF leftEyePosition) {
        mLeftEyePosition = leftEyePosition;
    }

    public PointF getRightEyePosition() {
        return mRightEyePosition;
    }

    public void setRightEyePosition(PointF rightEyePosition) {
        mRightEyePosition = rightEyePosition;
    }

    public void setLeftCheekPosition(PointF leftCheekPosition) {
        mLeftCheekPosition = leftCheekPosition;
    }

    public void setRightCheekPosition(PointF rightCheekPosition) {
        mRightCheekPosition = rightCheekPosition;
    }

    public PointF getNoseBasePosition() {
        return mNoseBasePosition;
    }

    public void setNoseBasePosition(PointF noseBasePosition) {
        mNoseBasePosition = noseBasePosition;
    }

    public void setLeftEarPosition(PointF leftEarPosition) {
        mLeftEarPosition = leftEarPosition;
    }

    public PointF getLeftEarTipPosition() {
        return mLeftEarTipPosition;
    }

    public void setLeftEarTipPosition(PointF leftEarTipPosition) {
        mLeftEarTipPosition = leftEarTipPosition;
    }

    public void setRightEarPosition(PointF rightEarPosition) {
        mRightEarPosition = rightEarPosition;
    }

    public PointF getRightEarTipPosition() {
        return mRightEarTipPosition;
    }

    public void setRightEarTipPosition(PointF rightEarTipPosition) {
        mRightEarTipPosition = rightEarTipPosition;
    }

    public PointF getMouthLeftPosition() {
        return mMouthLeftPosition;
    }

    public void setMouthLeftPosition(PointF mouthLeftPosition) {
        mMouthLeftPosition = mouthLeftPosition;
    }

    public void setMouthBottomPosition(PointF mouthBottomPosition) {
        mMouthBottomPosition = mouthBottomPosition;
    }

    public PointF getMouthRightPosition() {
        return mMouthRightPosition;
    }

    public void setMouthRightPosition(PointF mouthRightPosition) {
        mMouthRightPosition = mouthRightPosition;
    }

    public float getWidth() {
        return mWidth;
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setHeight(float height) {
        mHeight = height;
    }

    public void setEulerY(float eulerY) {
        mEulerY = eulerY;
    }

    public void setEulerZ(float eulerZ) {
        mEulerZ = eulerZ;
    }

    public boolean isLeftEyeOpen() {
        return mLeftEyeOpen;
    }

    public void setLeftEyeOpen(boolean leftEyeOpen) {
        mLeftEyeOpen = leftEyeOpen;
    }

    public boolean isRightEyeOpen() {
        return mRightEyeOpen;
    }

    public void setRightEyeOpen(boolean rightEyeOpen) {
        mRightEyeOpen = rightEyeOpen;
    }

    public boolean isSmiling() {
        return mSmiling;
    }

    public void setSmiling(boolean smiling) {
        mSmiling = smiling;
    }
}
