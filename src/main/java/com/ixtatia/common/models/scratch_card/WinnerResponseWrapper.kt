/*
 * Serializable winners payload; both flags are nullable, so null means unset rather than false,
 * while activeDays defaults to zero.
 */
package com.ixtatia.common.models.scratch_card

import java.io.Serializable

class WinnerResponseWrapper : Serializable {
    var displayMessage: String? = null
    var winnerUserDTOs: List<WinnerUserDTO>? = null
    var scratchEnable: Boolean? = null
    var userWinnerFlag: Boolean? = null
    var activeDays: Int = 0
}
