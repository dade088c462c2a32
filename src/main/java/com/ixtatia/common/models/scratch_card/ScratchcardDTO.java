/*
 * Holds everything needed to show one scratch card: texts for display and sharing, two icons, the
 * reward value, a VISIBLE or INVISIBLE state, and the action taken on a click, given as a URL, an
 * event name, a HomeDataActionType and a string map. It also carries offer details such as a
 * discount, an end time, an item id, a promo type, product data and a MiniAppModel. Every member
 * is a plain getter or setter with no checks, so any field may be left null or zero.
 */
package com.ixtatia.common.models.scratch_card;

import com.ixtatia.common.models.HomeDataActionType;
import com.ixtatia.common.models.MiniAppModel;
import com.ixtatia.common.models.ScratchCardProductResponse;

import java.io.Serializable;
import java.util.Map;

public class ScratchcardDTO implements Serializable {

    private String displayMessage;

    private String shareMessage;

    private String icon;

    private String resultIcon;

    /**
     * Kept as text, so an amount arrives already formatted; the numeric discount is the separate
     * double amountDiscount.
     */
    private String rewardValue;

    private String rewardIcon;

    /**
     * Has no default, so a reader must treat null as a third case besides VISIBLE and INVISIBLE.
     */
    private CardStatus cardStatus;

    private String clickUrl;

    private String eventName;

    private HomeDataActionType type;

    /**
     * The setter stores the caller's map by reference without copying it, so later changes to that
     * map show through getDataMap. Java serialization of this card also needs the map instance to
     * be serializable, as HashMap is.
     */
    private Map<String, String> dataMap;

    private String buttonName;

    private String offerDescription;

    /**
     * A second description string next to offerDescription; the two are set independently, and
     * neither is derived from the other.
     */
    private String offerDescriptionString ;

    /**
     * A double, so a discount such as 12.5 keeps its fraction, though binary rounding can show in
     * sums like 0.1 + 0.2.
     */
    private double amountDiscount;

    /**
     * Defaults to 0 when unset, so a reader cannot tell a missing end time from the value zero.
     */
    private long offerEndTimeMillis;

    private String itemId;

    private String promoType;

    private ScratchCardProductResponse scratchCardProductResponse;

    /**
     * Ready-made text kept apart from offerEndTimeMillis; nothing here keeps the two in step when
     * one changes.
     */
    private String offerValidityText;

    private MiniAppModel miniAppModel;

    /**
     * Stored next to rewardValue; setting one leaves the other untouched.
     */
    private String resultValue;

    public String getResultValue() {
        return resultValue;
    }

    public void setResultValue(String resultValue) {
        this.resultValue = resultValue;
    }

    public String getOfferValidityText() {
        return offerValidityText;
    }

    public void setOfferValidityText(String offerValidityText) {
        this.offerValidityText = offerValidityText;
    }

    public ScratchCardProductResponse getScratchCardProductResponse() {
        return scratchCardProductResponse;
    }

    public void setScratchCardProductResponse(ScratchCardProductResponse scratchCardProductResponse) {
        this.scratchCardProductResponse = scratchCardProductResponse;
    }

    public String getPromoType() {
        return promoType;
    }

    public void setPromoType(String promoType) {
        this.promoType = promoType;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public long getOfferEndTimeMillis() {
        return offerEndTimeMillis;
    }

    public void setOfferEndTimeMillis(long offerEndTimeMillis) {
        this.offerEndTimeMillis = offerEndTimeMillis;
    }

    public double getAmountDiscount() {
        return amountDiscount;
    }

    public void setAmountDiscount(double amountDiscount) {
        this.amountDiscount = amountDiscount;
    }

    public String getOfferDescriptionString() {
        return offerDescriptionString;
    }

    public void setOfferDescriptionString(String offerDescriptionString) {
        this.offerDescriptionString = offerDescriptionString;
    }

    public String getOfferDescription() {
        return offerDescription;
    }

    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public CardStatus getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(CardStatus cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getResultIcon() {
        return resultIcon;
    }

    public void setResultIcon(String resultIcon) {
        this.resultIcon = resultIcon;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public HomeDataActionType getType() {
        return type;
    }

    public void setType(HomeDataActionType type) {
        this.type = type;
    }

    public Map<String, String> getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map<String, String> dataMap) {
        this.dataMap = dataMap;
    }

    public MiniAppModel getMiniAppModel() {
        return miniAppModel;
    }

    public void setMiniAppModel(MiniAppModel miniAppModel) {
        this.miniAppModel = miniAppModel;
    }
}
