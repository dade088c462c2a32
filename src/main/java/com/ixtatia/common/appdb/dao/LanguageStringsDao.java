/*
 * Holds one language's JSON strings per row, with a version and an update time. Language codes are
 * compared with LIKE.
 */
package com.ixtatia.common.appdb.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.ixtatia.common.appdb.entities.LanguageStrings;

import java.util.List;

@Dao
public interface LanguageStringsDao {
    /**
     * Replaces a conflicting row and returns the written row's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(LanguageStrings languageStringsBean);

    @Query("SELECT * FROM language_strings")
    List<LanguageStrings> getAllDTOs();

    @Query("SELECT * FROM language_strings WHERE language_code LIKE :langCode")
    List<LanguageStrings> getLanguageFor(String langCode);

    @Query("SELECT updated_at FROM language_strings WHERE language_code LIKE :langCode")
    Long getLastUpdatedFor(String langCode);

    @Query("DELETE FROM language_strings")
    void deleteAll();

}
