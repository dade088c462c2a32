/*
 * Groups a list of RewardDTO entries with a background image, a help text and a help link for the
 * whole list, plus an activeIndex that points at one entry.
 */
package com.ixtatia.common.models.scratch_card;

import java.io.Serializable;
import java.util.List;

public class RewardWrapperDTO implements Serializable {

    private List<RewardDTO> rewardDTOs;

    private String backgroundImage;

    private String helpText;

    private String helpLink;

    /**
     * Starts at 0, the first entry. The setter does no bounds check, so callers must keep the
     * index below the size of rewardDTOs; a null or empty list has no valid index.
     */
    private int activeIndex = 0;

    public List<RewardDTO> getRewardDTOs() {
        return rewardDTOs;
    }

    public void setRewardDTOs(List<RewardDTO> rewardDTOs) {
        this.rewardDTOs = rewardDTOs;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public String getHelpLink() {
        return helpLink;
    }

    public void setHelpLink(String helpLink) {
        this.helpLink = helpLink;
    }

    public int getActiveIndex() {
        return activeIndex;
    }

    public void setActiveIndex(int activeIndex) {
        this.activeIndex = activeIndex;
    }
}
