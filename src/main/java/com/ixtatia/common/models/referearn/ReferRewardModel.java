/*
 * Pairs a referral figure with a reward figure. Both are kept as strings exactly as the JSON keys
 * "referrals" and "rewards" supply them, so no number parsing happens here.
 */
package com.ixtatia.common.models.referearn;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReferRewardModel implements Serializable {
    @SerializedName("referrals")
    String referrals;

    @SerializedName("rewards")
    String rewards;

    public String getReferrals() {
        return referrals;
    }

    public void setReferrals(String referrals) {
        this.referrals = referrals;
    }

    public String getRewards() {
        return rewards;
    }

    public void setRewards(String rewards) {
        this.rewards = rewards;
    }

}
