/*
 * Describes one reward entry: an id, card and reward icons, a preformatted date and value, an
 * ACTIVE or INACTIVE Status, and a linked ScratchcardDTO with the card's full details.
 */
package com.ixtatia.common.models.scratch_card;

import java.io.Serializable;

public class RewardDTO implements Serializable {

    /**
     * Boxed Long, so an unset id stays null rather than 0; compare two ids with equals, because ==
     * on Long values above 127 can fail.
     */
    private Long id;

    private String cardIcon;

    /**
     * Held as ready-made display text, so this class does no date parsing or time zone handling.
     */
    private String displayDate;

    private String rewardValue;

    private String rewardIcon;

    private ScratchcardDTO scratchcardDTO;

    /**
     * Null until set, so a reader must handle a status that is neither ACTIVE nor INACTIVE.
     */
    private Status status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCardIcon() {
        return cardIcon;
    }

    public void setCardIcon(String cardIcon) {
        this.cardIcon = cardIcon;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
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

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public ScratchcardDTO getScratchcardDTO() {
        return scratchcardDTO;
    }

    public void setScratchcardDTO(ScratchcardDTO scratchcardDTO) {
        this.scratchcardDTO = scratchcardDTO;
    }
}
