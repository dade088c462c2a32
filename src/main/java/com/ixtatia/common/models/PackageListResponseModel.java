/*
 * Maps a response whose JSON nests a payload under the key "data". The outer class adds only that
 * field to what BaseModel holds, and the static nested Data class carries the payload: a package
 * list, several text values, path lists and on/off flags. Gson fills fields by their
 * @SerializedName keys, so a key missing from the JSON leaves the field at its Java default, null
 * for strings and lists and false for booleans. Accessors hand back and store the very objects
 * they are given.
 */
package com.ixtatia.common.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PackageListResponseModel extends BaseModel implements Serializable {

    /**
     * This Data is the nested class below, which shadows the same-named top-level class in this
     * package.
     */
    @SerializedName("data")
    Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        @SerializedName("timeStamp")
        String timeStamp;
        @SerializedName("devKey")
        String devKey;

        @SerializedName("shareMsg")
        String shareMsg;
        /**
         * Declared as ArrayList rather than List, so the getter and setter are tied to that
         * concrete type and a caller cannot pass another List implementation.
         */
        @SerializedName("packageList")
        ArrayList<PackageModel> packageList;
        @SerializedName("aesKey")
        String aesKey;
        @SerializedName("walletString")
        String walletString;
        @SerializedName("mcashString")
        String mcashString;
        /**
         * This list pairs with blockBlackListedApps below, as validPaths pairs with
         * checkValidPath. The class only stores each list beside its flag, and a list is null when
         * its key is absent even if the flag is true.
         */
        @SerializedName("blackListedPath")
        List<String> blackListedPath;
        @SerializedName("blockBlackListedApps")
        boolean blockBlackListedApps;
        /**
         * This is the payload's only private field; the rest are package-private, so other classes
         * in this package can read them without the getters.
         */
        @SerializedName("stopWordsList")
        private List<String> stopWordsList;
        @SerializedName("networkLevelWiseWebUrl")
        String networkLevelWiseWebUrl;
        @SerializedName("walletLevelWiseWebUrl")
        String walletLevelWiseWebUrl;

        @SerializedName("validPaths")
        List<String> validPaths;

        @SerializedName("checkValidPath")
        boolean checkValidPath;
        @SerializedName("guestLoginEnabled")
        boolean guestLoginEnabled;
        @SerializedName("freshChatUrl")
        String freshChatUrl;

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in this model;
         * the same holds for the other list getters.
         */
        public List<String> getStopWordsList() {
            return stopWordsList;
        }

        public void setStopWordsList(List<String> stopWordsList) {
            this.stopWordsList = stopWordsList;
        }

        public String getNetworkLevelWiseWebUrl() {
            return networkLevelWiseWebUrl;
        }

        public void setNetworkLevelWiseWebUrl(String networkLevelWiseWebUrl) {
            this.networkLevelWiseWebUrl = networkLevelWiseWebUrl;
        }

        public String getWalletLevelWiseWebUrl() {
            return walletLevelWiseWebUrl;
        }

        public void setWalletLevelWiseWebUrl(String walletLevelWiseWebUrl) {
            this.walletLevelWiseWebUrl = walletLevelWiseWebUrl;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getDevKey() {
            return devKey;
        }

        public void setDevKey(String devKey) {
            this.devKey = devKey;
        }

        public ArrayList<PackageModel> getPackageList() {
            return packageList;
        }

        public void setPackageList(ArrayList<PackageModel> packageList) {
            this.packageList = packageList;
        }

        public String getShareMsg() {
            return shareMsg;
        }

        public void setShareMsg(String shareMsg) {
            this.shareMsg = shareMsg;
        }

        public String getAesKey() {
            return aesKey;
        }

        public void setAesKey(String aesKey) {
            this.aesKey = aesKey;
        }

        public String getWalletString() {
            return walletString;
        }

        public void setWalletString(String walletString) {
            this.walletString = walletString;
        }

        public String getMcashString() {
            return mcashString;
        }

        public void setMcashString(String mcashString) {
            this.mcashString = mcashString;
        }

        public List<String> getBlackListedPath() {
            return blackListedPath;
        }

        public void setBlackListedPath(List<String> blackListedPath) {
            this.blackListedPath = blackListedPath;
        }

        public boolean isBlockBlackListedApps() {
            return blockBlackListedApps;
        }

        public void setBlockBlackListedApps(boolean blockBlackListedApps) {
            this.blockBlackListedApps = blockBlackListedApps;
        }

        public List<String> getValidPaths() {
            return validPaths;
        }

        public void setValidPaths(List<String> validPaths) {
            this.validPaths = validPaths;
        }

        public boolean isCheckValidPath() {
            return checkValidPath;
        }

        public void setCheckValidPath(boolean checkValidPath) {
            this.checkValidPath = checkValidPath;
        }

        public boolean isGuestLoginEnabled() {
            return guestLoginEnabled;
        }

        public void setGuestLoginEnabled(boolean guestLoginEnabled) {
            this.guestLoginEnabled = guestLoginEnabled;
        }

        public String getFreshChatUrl() {
            return freshChatUrl;
        }

        public void setFreshChatUrl(String freshChatUrl) {
            this.freshChatUrl = freshChatUrl;
        }
    }


}
