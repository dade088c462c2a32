/*
 * Four user ranks, declared as BRONZE, SILVER, GOLD, PLATINUM in that ordinal order.
 */
package com.ixtatia.common.models.wallet;

public enum  UserRank {
    BRONZE,SILVER,GOLD,PLATINUM
}
