/*
 * Each constant stores its six numbers, and getColorMatrix turns them into one 4x5 ColorMatrix by
 * composing saturation, then contrast with the brightness offset, then per-channel gains; alpha
 * passes through. values() returns the constants in declaration order, so any list built from it
 * follows this table.
 */
package com.project.beautycam.filter.filter.helper;

import android.graphics.ColorMatrix;

/**
 * The filters the camera screens list. Each one is a colour transform built from six numbers:
 * saturation, contrast, brightness offset and red, green and blue gains, applied in that order.
 * Saturation 0 gives grey, a negative contrast inverts. NONE is the identity.
 */
public enum MagicFilterType {
    //          sat   contr bright  red   green blue
    NONE(       1f,   1f,   0,      1f,   1f,   1f),
    BRANNAN(    0.7f, 1.3f, 0,      1.1f, 1.05f, 0.85f),
    SUNSET(     1.2f, 1.1f, 10,     1.3f, 0.9f, 0.6f),
    SKINWHITEN( 0.9f, 0.9f, 35,     1.05f, 1f,  1f),
    ROMANCE(    1f,   1f,   15,     1.2f, 0.9f, 1f),
    SAKURA(     1.1f, 0.95f, 20,    1.15f, 0.95f, 1.05f),
    WARM(       1.1f, 1f,   5,      1.15f, 1.05f, 0.8f),
    ANTIQUE(    0.5f, 0.9f, 10,     1.1f, 1f,   0.75f),
    NOSTALGIA(  0.6f, 0.85f, 20,    1.05f, 1f,  0.85f),
    CALM(       0.7f, 0.8f, 10,     0.95f, 1f,  1.05f),
    LATTE(      0.6f, 0.9f, 25,     1.1f, 1f,   0.9f),
    TENDER(     0.8f, 0.85f, 30,    1f,   1f,   1f),
    COOL(       1f,   1f,   0,      0.8f, 0.95f, 1.25f),
    EMERALD(    1.2f, 1.05f, 0,     0.8f, 1.2f, 0.9f),
    EVERGREEN(  0.9f, 1f,   0,      0.85f, 1.1f, 1f),
    CRAYON(     1.6f, 1.3f, 0,      1f,   1f,   1f),
    /**
     * Saturation 0 gives grey, and contrast 1.8 gives a shift of 128 * (1 - 1.8) = -102.4, so grey
     * 100 becomes 77.6 and 200 becomes 257.6, clamped to 255.
     */
    SKETCH(     0f,   1.8f, 0,      1f,   1f,   1f),
    AMARO(      1.1f, 1.1f, 15,     1f,   1f,   1.1f),
    /**
     * Contrast -1 gives a shift of 256, so each channel v becomes 256 - v: 0 becomes 256, clamped
     * to 255, and 200 becomes 56.
     */
    EVIL(       1f,   -1f,  0,      1f,   1f,   1f),
    BROOKLYN(   0.9f, 1.05f, 10,    0.95f, 1.05f, 1f),
    EARLYBIRD(  0.8f, 1.1f, 5,      1.2f, 1.05f, 0.75f),
    FREUD(      0.3f, 1.2f, 0,      1f,   0.95f, 1.1f),
    HEFE(       1.3f, 1.2f, 0,      1.1f, 1f,   0.9f),
    HUDSON(     1f,   1.1f, 5,      0.9f, 1f,   1.2f),
    INKWELL(    0f,   1.1f, 0,      1f,   1f,   1f),
    KEVIN(      1f,   1f,   0,      1.05f, 1f,  0.7f),
    LOMO(       1.4f, 1.4f, -10,    1f,   1.05f, 0.9f),
    GOGH(       1.5f, 1.15f, 0,     1.1f, 1.05f, 0.7f),
    AURORA(     1.2f, 1f,   0,      0.85f, 1.1f, 1.2f),
    N1977(      0.8f, 0.95f, 15,    1.2f, 0.95f, 1f),
    NASHVILLE(  0.9f, 0.9f, 20,     1.1f, 1f,   0.95f),
    PIXAR(      1.3f, 1.1f, 10,     1f,   1f,   1.15f),
    RISE(       0.9f, 0.95f, 20,    1.1f, 1.05f, 0.95f),
    SIERRA(     0.7f, 0.9f, 15,     1.05f, 1f,  0.95f),
    OVERCAST(   0.4f, 0.9f, 0,      0.95f, 1f,  1.05f),
    SUTRO(      0.6f, 1.2f, -20,    1.1f, 0.95f, 1f),
    TOASTER2(   1.1f, 1.2f, 0,      1.25f, 0.9f, 0.8f),
    VALENCIA(   1f,   1.05f, 10,    1.1f, 1f,   0.85f),
    WALDEN(     1f,   1f,   15,     1.05f, 1.1f, 0.8f),
    XPROII(     1.3f, 1.35f, 0,     1.05f, 1.1f, 0.8f),
    SEPIA(      0f,   1f,   0,      1.2f, 1f,   0.75f),
    VGOGH(      1.8f, 1.2f, 0,      1f,   1f,   0.85f),
    FAIRYTALE(  0.8f, 0.8f, 25,     1.05f, 0.95f, 1.15f),
    HEALTHY(    1.2f, 1f,   10,     1.1f, 1f,   0.9f),
    SWEETS(     1.3f, 0.9f, 20,     1.15f, 0.9f, 1.05f),
    SUNRISE(    1.1f, 1.05f, 15,    1.2f, 1f,   0.85f),
    WHITECAT(   0.5f, 0.8f, 40,     1f,   1f,   1f),
    BLACKCAT(   0f,   1.3f, -30,    1f,   1f,   1f);

    private final float saturation, contrast, brightness, red, green, blue;

    MagicFilterType(float saturation, float contrast, float brightness, float red, float green, float blue) {
        this.saturation = saturation;
        this.contrast = contrast;
        this.brightness = brightness;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /** A new matrix each call, so callers may concatenate onto it. */
    public ColorMatrix getColorMatrix() {
        // A new ColorMatrix is the identity; setSaturation replaces it.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        // The shift keeps mid-grey 128 fixed when brightness is 0, since 128 * c + 128 * (1 - c) =
        // 128; brightness is on the 0 to 255 channel scale. E.g. BRANNAN, c 1.3: the shift is
        // -38.4, so 200 becomes 221.6.
        float shift = 128f * (1f - contrast) + brightness;
        // postConcat applies this after the saturation already in matrix.
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, shift,
                0, contrast, 0, 0, shift,
                0, 0, contrast, 0, shift,
                0, 0, 0, 1, 0}));
        ColorMatrix gains = new ColorMatrix();
        // Gains come last, so they also scale the brightness offset: SKINWHITEN turns grey 100
        // into 100 * 0.9 + 47.8 = 137.8 on every channel, then red into 144.69.
        gains.setScale(red, green, blue, 1f);
        matrix.postConcat(gains);
        return matrix;
    }
}
