/*
 * Six reward kinds; WinnerUserDTO.promoType holds a String rather than this enum.
 */
package com.ixtatia.common.models.scratch_card

enum class PromoType {
    MPOINT, WALLET, WALLET_MPOINT_DISCOUNT, EXTRA_DISCOUNT, BETTER_LUCK_NEXT_TIME, GEMS
}
