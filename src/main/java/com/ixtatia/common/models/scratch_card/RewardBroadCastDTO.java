/*
 * Bundles the parts of a reward needed for a broadcast: the card and reward icons, the reward
 * value as text, and an attached ScratchcardDTO. It holds a subset of RewardDTO's fields, without
 * an id, a date or a status.
 */
package com.ixtatia.common.models.scratch_card;

import java.io.Serializable;

public class RewardBroadCastDTO implements Serializable {

    private String cardIcon;

    private String rewardValue;

    private String rewardIcon;

    /**
     * Serialized together with this object, so every value reachable from it, including its
     * dataMap, must itself be serializable.
     */
    private ScratchcardDTO scratchcardDTO;

    public String getCardIcon() {
        return cardIcon;
    }

    public void setCardIcon(String cardIcon) {
        this.cardIcon = cardIcon;
    }

    public String getRewardValue() {
        return rewardValue;
    }

    public void setRewardValue(String rewardValue) {
        this.rewardValue = rewardValue;
    }

    public String getRewardIcon() {
        return rewardIcon;
    }

    public void setRewardIcon(String rewardIcon) {
        this.rewardIcon = rewardIcon;
    }

    public ScratchcardDTO getScratchcardDTO() {
        return scratchcardDTO;
    }

    public void setScratchcardDTO(ScratchcardDTO scratchcardDTO) {
        this.scratchcardDTO = scratchcardDTO;
    }

}
