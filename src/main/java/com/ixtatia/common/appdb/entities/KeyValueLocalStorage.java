/*
 * Room entity for a key-value table, where each row is keyed by keyName and holds its value in one
 * of four typed, nullable columns plus an update time. Room builds rows through the no-argument
 * constructor and the public fields. The four @Ignore constructors are for callers: each fills the
 * key and exactly one value column, and leaves the other value columns null. No constructor sets
 * lastUpdatedMillis, so it stays null until setLastUpdatedMillis is called.
 */
package com.ixtatia.common.appdb.entities;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "key_value_local_storage")
public class KeyValueLocalStorage {


    @ColumnInfo(name = "keyName")
    @PrimaryKey
    @NonNull
    public String keyName;

    @ColumnInfo(name = "stringValue")
    public String stringValue;

    @ColumnInfo(name = "intValue")
    public Integer intValue;

    @ColumnInfo(name = "booleanValue")
    public Boolean booleanValue;

    @ColumnInfo(name = "doubleValue")
    public Double doubleValue;

    /**
     * No constructor assigns this, so rows built through the typed constructors store null here
     * unless a caller sets it.
     */
    @ColumnInfo(name = "lastUpdatedMillis")
    public Long lastUpdatedMillis;

    public KeyValueLocalStorage() {
    }

    @Ignore
    public KeyValueLocalStorage(@NonNull String keyName, String stringValue) {
        this.keyName = keyName;
        this.stringValue = stringValue;
    }

    @Ignore
    public KeyValueLocalStorage(@NonNull String keyName, Integer intValue) {
        this.keyName = keyName;
        this.intValue = intValue;
    }

    @Ignore
    public KeyValueLocalStorage(@NonNull String keyName, Boolean booleanValue) {
        this.keyName = keyName;
        this.booleanValue = booleanValue;
    }

    @Ignore
    public KeyValueLocalStorage(@NonNull String keyName, Double doubleValue) {
        this.keyName = keyName;
        this.doubleValue = doubleValue;
    }

    @NonNull
    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(@NonNull String keyName) {
        this.keyName = keyName;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public Integer getIntValue() {
        return intValue;
    }

    public void setIntValue(Integer intValue) {
        this.intValue = intValue;
    }

    public Boolean getBooleanValue() {
        return booleanValue;
    }

    public void setBooleanValue(Boolean booleanValue) {
        this.booleanValue = booleanValue;
    }

    public Double getDoubleValue() {
        return doubleValue;
    }

    public void setDoubleValue(Double doubleValue) {
        this.doubleValue = doubleValue;
    }

    public Long getLastUpdatedMillis() {
        return lastUpdatedMillis;
    }

    public void setLastUpdatedMillis(Long lastUpdatedMillis) {
        this.lastUpdatedMillis = lastUpdatedMillis;
    }

}
