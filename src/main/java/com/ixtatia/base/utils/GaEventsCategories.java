/*
 * Names of scratch card screen events for analytics; each constant's value is the same as its
 * name.
 */
package com.ixtatia.base.utils;

public interface GaEventsCategories {
    String SCRATCH_CARD_SCREEN_OPEN = "SCRATCH_CARD_SCREEN_OPEN";
    String SCRATCH_CARD_CLICK = "SCRATCH_CARD_CLICK";
    String SCRATCH_CARD_REDEEM_API_SUCCESS = "SCRATCH_CARD_REDEEM_API_SUCCESS";
    String SCRATCH_CARD_PRODUCT_CLICK_FOR_PURCHASE = "SCRATCH_CARD_PRODUCT_CLICK_FOR_PURCHASE";


}
