/*
 * Callbacks for scratch start, progress on a layout, and completion.
 */
package com.ixtatia.base.scratch_card;

public interface ScratchListener {

    void onScratchStarted();

    void onScratchProgress(ScratchCardLayout scratchCardLayout, int progress);

    void onScratchComplete();
}
