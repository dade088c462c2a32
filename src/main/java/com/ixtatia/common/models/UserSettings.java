package com.ixtatia.common.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The type User settings.
 */
public class UserSettings implements Serializable {
    /**
     * The Language.
     */
    @SerializedName("language")
    Language language;

    /**
     * The Verified via.
     */
    VerifiedVia verifiedVia;

    /**
     * The setter sits above the field it writes; field order in the class has no effect on the
     * "loggedInWithinApp" JSON mapping.
     */
    public void setLoggedInWithinApp(boolean loggedInWithinApp) {
        this.loggedInWithinApp = loggedInWithinApp;
    }

    @SerializedName("loggedInWithinApp")
    private boolean loggedInWithinApp;

    public boolean isLoggedInWithinApp() {
        return loggedInWithinApp;
    }

    /**
     * The Notification enabled.
     */
    @SerializedName("notificationEnabled")
    boolean notificationEnabled;

    /**
     * Is notification enabled boolean.
     *
     * @return the boolean
     */
    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    /**
     * Sets notification enabled.
     *
     * @param notificationEnabled the notification enabled
     */
    public void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }

    /**
     * Gets language.
     *
     * @return the language
     */
    public Language getLanguage() {
        return language;
    }

    /**
     * Sets language.
     *
     * @param language the language
     */
    public void setLanguage(Language language) {
        this.language = language;
    }


    /**
     * Gets verified via.
     *
     * @return the verified via
     */
    public VerifiedVia getVerifiedVia() {
        return verifiedVia;
    }

    /**
     * Sets verified via.
     *
     * @param verifiedVia the verified via
     */
    public void setVerifiedVia(VerifiedVia verifiedVia) {
        this.verifiedVia = verifiedVia;
    }
}
