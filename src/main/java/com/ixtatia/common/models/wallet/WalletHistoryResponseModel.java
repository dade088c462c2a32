/*
 * Gson model for a wallet history response: the top level, extending BaseModel, wraps one Data
 * object under the JSON key "data". Data carries the balances, the paging range of the transaction
 * list, URLs and mini-app models for buying Bcoins and adding money, feature flags, the user's
 * rank and the list of WalletHistoryTransactionModel entries. Gson fills the fields by reflection
 * from the @SerializedName keys, so the getters and setters play no part in parsing. Both classes
 * implement Serializable, so Java serialization of the response also walks into Data and
 * everything it holds.
 */
package com.ixtatia.common.models.wallet;

import android.support.annotation.Nullable;

import com.ixtatia.common.models.BaseModel;
import com.ixtatia.common.models.MiniAppModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class WalletHistoryResponseModel extends BaseModel implements Serializable {
    /**
     * Stays null when the JSON has no "data" key, so callers should check getData() before reading
     * from it.
     */
    @SerializedName("data")
    Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static so Gson can create it without an enclosing WalletHistoryResponseModel instance.
     */
    public static class Data implements Serializable {
        /**
         * Primitive fields default to 0, 0.0 or false when their key is missing, so a missing
         * value cannot be told apart from a real zero.
         */
        @SerializedName("benefitPerReferral")
        double benefitPerReferral;
        @SerializedName("currentBalance")
        double currentBalance;
        @SerializedName("totalBCoins")
        double totalBCoins;
        @SerializedName("shoppingBalance")
        double shoppingBalance;
        /**
         * startIndex, endIndex and totalRecords describe which slice of the full history this
         * response holds; nothing here checks that they agree with the size of
         * walletTransactionHistory.
         */
        @SerializedName("startIndex")
        int startIndex;
        @SerializedName("endIndex")
        int endIndex;
        @SerializedName("totalRecords")
        int totalRecords;
        /**
         * Each purchase or add-money link comes as a pair of a URL and a base URL, stored as
         * received with no joining or validation.
         */
        @SerializedName("buyBcoinsUrl")
        String buyBcoinsUrl;
        @SerializedName("buyBcoinsBaseUrl")
        String buyBcoinsBaseUrl;
        @SerializedName("addMoneyUrl")
        String addMoneyUrl;
        @SerializedName("addMoneyBaseUrl")
        String addMoneyBaseUrl;
        @SerializedName("application")
        MiniAppModel application;
        /**
         * Gson matches the JSON key to the field name, so the "is" prefix stays on the field,
         * while the setter below drops it.
         */
        @SerializedName("isAddToWalletEnabled")
        boolean isAddToWalletEnabled;
        @SerializedName("isWithDrawalEnabled")
        boolean isWithDrawalEnabled;
        /**
         * Gson reads this enum by constant name, such as "GEMS", not by WalletHistoryType's
         * integer code.
         */
        @SerializedName("withdrawalType")
        WalletHistoryType withdrawalType;

        @SerializedName("payAtDukaanMiniAppModel")
        MiniAppModel payAtDukaanMiniAppModel;

        @SerializedName("addToWalletMiniAppModel")
        MiniAppModel addToWalletMiniAppModel;

        @SerializedName("userRank")
        @Nullable
        UserRank userRank;
        /**
         * Kept as the concrete ArrayList type; null when the key is missing rather than an empty
         * list.
         */
        @SerializedName("walletTransactionHistory")
        ArrayList<WalletHistoryTransactionModel> walletTransactionHistory;

        public double getCurrentBalance() {
            return currentBalance;
        }

        public void setCurrentBalance(double currentBalance) {
            this.currentBalance = currentBalance;
        }

        public double getTotalBCoins() {
            return totalBCoins;
        }

        public void setTotalBCoins(double totalBCoins) {
            this.totalBCoins = totalBCoins;
        }

        public double getShoppingBalance() {
            return shoppingBalance;
        }

        public void setShoppingBalance(double shoppingBalance) {
            this.shoppingBalance = shoppingBalance;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public int getEndIndex() {
            return endIndex;
        }

        public void setEndIndex(int endIndex) {
            this.endIndex = endIndex;
        }

        public int getTotalRecords() {
            return totalRecords;
        }

        public void setTotalRecords(int totalRecords) {
            this.totalRecords = totalRecords;
        }

        public String getBuyBcoinsUrl() {
            return buyBcoinsUrl;
        }

        public void setBuyBcoinsUrl(String buyBcoinsUrl) {
            this.buyBcoinsUrl = buyBcoinsUrl;
        }

        public String getBuyBcoinsBaseUrl() {
            return buyBcoinsBaseUrl;
        }

        public void setBuyBcoinsBaseUrl(String buyBcoinsBaseUrl) {
            this.buyBcoinsBaseUrl = buyBcoinsBaseUrl;
        }

        public MiniAppModel getApplication() {
            return application;
        }

        public void setApplication(MiniAppModel application) {
            this.application = application;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this model.
         */
        public ArrayList<WalletHistoryTransactionModel> getWalletTransactionHistory() {
            return walletTransactionHistory;
        }

        public void setWalletTransactionHistory(ArrayList<WalletHistoryTransactionModel> walletTransactionHistory) {
            this.walletTransactionHistory = walletTransactionHistory;
        }

        public String getAddMoneyUrl() {
            return addMoneyUrl;
        }

        public void setAddMoneyUrl(String addMoneyUrl) {
            this.addMoneyUrl = addMoneyUrl;
        }

        public String getAddMoneyBaseUrl() {
            return addMoneyBaseUrl;
        }

        public void setAddMoneyBaseUrl(String addMoneyBaseUrl) {
            this.addMoneyBaseUrl = addMoneyBaseUrl;
        }

        public double getBenefitPerReferral() {
            return benefitPerReferral;
        }

        public void setBenefitPerReferral(double benefitPerReferral) {
            this.benefitPerReferral = benefitPerReferral;
        }

        public MiniAppModel getPayAtDukaanMiniAppModel() {
            return payAtDukaanMiniAppModel;
        }

        public void setPayAtDukaanMiniAppModel(MiniAppModel payAtDukaanMiniAppModel) {
            this.payAtDukaanMiniAppModel = payAtDukaanMiniAppModel;
        }

        public MiniAppModel getAddToWalletMiniAppModel() {
            return addToWalletMiniAppModel;
        }

        public void setAddToWalletMiniAppModel(MiniAppModel addToWalletMiniAppModel) {
            this.addToWalletMiniAppModel = addToWalletMiniAppModel;
        }

        public UserRank getUserRank() {
            return userRank;
        }

        public void setUserRank(UserRank userRank) {
            this.userRank = userRank;
        }

        public boolean isWithDrawalEnabled() {
            return isWithDrawalEnabled;
        }

        public void setWithDrawalEnabled(boolean withDrawalEnabled) {
            isWithDrawalEnabled = withDrawalEnabled;
        }

        public boolean isAddToWalletEnabled() {
            return isAddToWalletEnabled;
        }

        public void setAddToWalletEnabled(boolean addToWalletEnabled) {
            isAddToWalletEnabled = addToWalletEnabled;
        }

        public WalletHistoryType getWithdrawalType() {
            return withdrawalType;
        }

        public void setWithdrawalType(WalletHistoryType withdrawalType) {
            this.withdrawalType = withdrawalType;
        }
    }
}
