/*
 * Serializable winner entry; promoType and winnerType are nullable Strings, so values outside the
 * enums are not rejected.
 */
package com.ixtatia.common.models.scratch_card

import java.io.Serializable

class WinnerUserDTO : Serializable {
    var value: String? = null
    var promoType: String? = null
    var winnerType: String? = null
    var city: String? = null
    var pic: String? = null
    var name: String? = null
}
