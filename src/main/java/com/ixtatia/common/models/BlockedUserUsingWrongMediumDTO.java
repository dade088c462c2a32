package com.ixtatia.common.models;

import java.io.Serializable;

/**
 * The type Blocked user using wrong medium dto.
 */
public class BlockedUserUsingWrongMediumDTO implements Serializable {

    /**
     * The App private storage path.
     */
    private String appPrivateStoragePath;

    /**
     * Gets app private storage path.
     *
     * @return the app private storage path
     */
    public String getAppPrivateStoragePath() {
        // Returns null until the setter is called; the value is stored and returned as given.
        return appPrivateStoragePath;
    }

    /**
     * Sets app private storage path.
     *
     * @param appPrivateStoragePath the app private storage path
     */
    public void setAppPrivateStoragePath(String appPrivateStoragePath) {
        this.appPrivateStoragePath = appPrivateStoragePath;
    }
}
