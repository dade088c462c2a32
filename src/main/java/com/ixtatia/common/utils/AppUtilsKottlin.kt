/*
 * Holds a single process-wide, nullable scratch card object that Java callers reach statically.
 */
package com.ixtatia.common.utils

import com.ixtatia.common.models.scratch_card.ScratchcardDTO

class AppUtilsKottlin {
    companion object {
        @JvmStatic
        var scratchcardDTO: ScratchcardDTO? = null
    }
}
