/*
 * Stores a download URL, title, release notes, version code, a forced-update flag, a daily-board
 * flag and a package name as plain private fields behind getters and setters. Inside
 * PackageListResponseModel the name Data means that class's own nested type, not this one.
 */
package com.ixtatia.common.models;

import java.io.Serializable;

public class Data implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class;
     * changing it makes older serialized forms fail to load.
     */
    private static final long serialVersionUID = 2477107277444805878L;
    private String appURL;
    private String title;
    private String whatsNew;
    private int versionCode;
    private boolean isForceUpdate;

    private boolean shouldTakeToDailyBoard;
    private String appPackage;

    public String getAppURL() {
        return appURL;
    }

    public void setAppURL(String appURL) {
        this.appURL = appURL;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWhatsNew() {
        return whatsNew;
    }

    public void setWhatsNew(String whatsNew) {
        this.whatsNew = whatsNew;
    }

    /**
     * These accessors are named for a version number but read and write the versionCode field.
     */
    public int getVersionNumber() {
        return versionCode;
    }

    public void setVersionNumber(int versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(boolean isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public boolean isShouldTakeToDailyBoard() {
        return shouldTakeToDailyBoard;
    }

    public void setShouldTakeToDailyBoard(boolean shouldTakeToDailyBoard) {
        this.shouldTakeToDailyBoard = shouldTakeToDailyBoard;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }
}
