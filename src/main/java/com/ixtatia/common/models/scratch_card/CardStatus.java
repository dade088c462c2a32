/*
 * Two display states for a scratch card, VISIBLE or INVISIBLE.
 */
package com.ixtatia.common.models.scratch_card;

public enum CardStatus {
    VISIBLE,
    INVISIBLE
}
