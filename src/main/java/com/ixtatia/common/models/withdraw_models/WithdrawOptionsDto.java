/*
 * Holds withdrawal option data: the wallet balance, a withdrawal percentage, a list of
 * UserWithDrawalOptionsDTO entries and a video id, each stored as set with no checks.
 */
package com.ixtatia.common.models.withdraw_models;

import java.util.List;

public class WithdrawOptionsDto {

    private double walletBalance;
    /**
     * Stored as given, with no range check or fixed scale.
     */
    private double withDrawalPercent;
    /**
     * Starts null, not empty, so the getter returns null until a list is set or parsed in.
     */
    private List<UserWithDrawalOptionsDTO> userWithDrawalOptions = null;
    private String videoId;

    public double getWalletBalance() {
        return walletBalance;
    }

    public void setWalletBalance(double walletBalance) {
        this.walletBalance = walletBalance;
    }

    public double getWithDrawalPercent() {
        return withDrawalPercent;
    }

    public void setWithDrawalPercent(double withDrawalPercent) {
        this.withDrawalPercent = withDrawalPercent;
    }

    public List<UserWithDrawalOptionsDTO> getUserWithDrawalOptions() {
        return userWithDrawalOptions;
    }

    public void setUserWithDrawalOptions(List<UserWithDrawalOptionsDTO> userWithDrawalOptions) {
        this.userWithDrawalOptions = userWithDrawalOptions;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
