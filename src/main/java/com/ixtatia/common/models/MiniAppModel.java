/*
 * Holds one mini app entry as a Gson-mapped bean whose JSON keys match the field names, with
 * identity based on the numeric id. equals and hashCode both rely only on id, so instances behave
 * as keys in hash-based collections by id. clone gives a field-by-field copy for callers that need
 * a separate instance.
 */
package com.ixtatia.common.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MiniAppModel implements Serializable, Cloneable {
    @SerializedName("id")
    long id;
    @SerializedName("name")
    String name;
    @SerializedName("displayName")
    String displayName;
    @SerializedName("description")
    String description;
    @SerializedName("iconImageURL")
    String iconImageURL;
    @SerializedName("applicationURL")
    String applicationURL;
    @SerializedName("baseURL")
    String baseURL;
    @SerializedName("sourceURL")
    String sourceURL;
    @SerializedName("jsText")
    String jsText;
    @SerializedName("isFavourite")
    boolean isFavourite;
    @SerializedName("applicationType")
    long applicationType;
    @SerializedName("isComingSoon")
    boolean isComingSoon;
    /**
     * Unlike the other fields this one is private, so code in the same package reaches it only
     * through isLandscape and setLandscape.
     */
    @SerializedName("isLandscape")
    private boolean isLandscape;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconImageURL() {
        return iconImageURL;
    }

    public void setIconImageURL(String iconImageURL) {
        this.iconImageURL = iconImageURL;
    }

    public String getApplicationURL() {
        return applicationURL;
    }

    public void setApplicationURL(String applicationURL) {
        this.applicationURL = applicationURL;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }

    public String getSourceURL() {
        return sourceURL;
    }

    public void setSourceURL(String sourceURL) {
        this.sourceURL = sourceURL;
    }

    public String getJsText() {
        return jsText;
    }

    public void setJsText(String jsText) {
        this.jsText = jsText;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public long getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(long applicationType) {
        this.applicationType = applicationType;
    }

    public boolean isComingSoon() {
        return isComingSoon;
    }

    public void setComingSoon(boolean comingSoon) {
        isComingSoon = comingSoon;
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    public void setLandscape(boolean landscape) {
        isLandscape = landscape;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof MiniAppModel) {
            MiniAppModel t = (MiniAppModel) obj;
            // Any MiniAppModel, including a subclass instance, with the same id counts as equal
            // whatever its other fields hold; for example, two entries with id 7 but different
            // names are equal.
            if (id == t.id) {
                return true;
            }
        }

        // Reaching this line means obj is another class or has a different id, so it cannot be
        // this same instance and Object.equals returns false.
        return super.equals(obj);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy and does not throw here because the class implements
        // Cloneable; the String fields end up shared with the original.
        return super.clone();
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits of id, so ids 1 and 4294967297 both hash to 1. That
        // is allowed, because equal objects still share an id and therefore a hash.
        return (int) id;
    }

}
