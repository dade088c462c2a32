/*
 * Room entity holding one row per language code: the language's strings as a JSON text column,
 * with a version number and an update time. Room reaches the private languageCode and
 * appLanguageJson fields through their getters and setters, while versionCode and lastUpdatedAt
 * are public fields. No constructor is declared, so Room uses the implicit no-argument one.
 */
package com.ixtatia.common.appdb.entities;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

@Entity(tableName = "language_strings")
public class LanguageStrings {

    @NotNull

    @PrimaryKey
    @ColumnInfo(name = "language_code")
    private String languageCode;

    @ColumnInfo(name = "version_code")
    public Long versionCode;

    /**
     * Stored as raw JSON text; nothing here parses or checks it.
     */
    @ColumnInfo(name = "language_json")
    private String appLanguageJson;

    @ColumnInfo(name = "updated_at")
    public Long lastUpdatedAt;

    @NotNull
    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(@NotNull String languageCode) {
        this.languageCode = languageCode;
    }

    public Long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Long versionCode) {
        this.versionCode = versionCode;
    }

    public String getAppLanguageJson() {
        return appLanguageJson;
    }

    public void setAppLanguageJson(String appLanguageJson) {
        this.appLanguageJson = appLanguageJson;
    }

    public Long getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setLastUpdatedAt(Long lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }
}
