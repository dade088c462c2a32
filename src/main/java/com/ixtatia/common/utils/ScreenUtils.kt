package com.ixtatia.common.utils

import android.content.Context

object ScreenUtils {

    /**
     * Converts density-independent pixels to pixels for the screen of the given context.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Int): Float {
        return dp * context.resources.displayMetrics.density
    }
}
