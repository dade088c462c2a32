/*
 * The period of a win; WinnerUserDTO.winnerType keeps it as a String.
 */
package com.ixtatia.common.models.scratch_card

enum class WinnerType {
    DAILY, WEEKLY, MONTHLY
}
