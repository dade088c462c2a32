/*
 * Two states, ACTIVE or INACTIVE, that RewardDTO keeps for each reward.
 */
package com.ixtatia.common.models.scratch_card;

public enum Status {
    ACTIVE,
    INACTIVE
}
