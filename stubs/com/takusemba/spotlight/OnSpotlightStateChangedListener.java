package com.takusemba.spotlight;

/**
 * Stand-in for the Spotlight library's listener (com.takusemba.spotlight): told when a
 * Spotlight starts and when it ends.
 */
public interface OnSpotlightStateChangedListener {
    void onStarted();

    void onEnded();
}
