/*
 * Room converters that store a SessionType as its constant name and map a stored name back to a
 * constant case-insensitively. When no constant matches, for example for null or an unknown name,
 * the result is DEFAULT.
 */
package com.ixtatia.common.appdb.entities.session;

import android.arch.persistence.room.TypeConverter;

public class SessionTypeConverter {


    @TypeConverter
    public static String toString(SessionType sessionType) {
        return sessionType.name();
    }

    @TypeConverter
    public static SessionType toSessionType(String sessionType) {

        SessionType result = SessionType.DEFAULT;

        // Example: "mini_app" matches MINI_APP. equalsIgnoreCase(null) is false, so a null input
        // leaves DEFAULT.
        for ( SessionType sessionTypeInTypes : SessionType.values()) {

            if (sessionTypeInTypes.name().equalsIgnoreCase(sessionType)) {
                result = sessionTypeInTypes;
                break;
            }

        }

        return result;
    }

}
