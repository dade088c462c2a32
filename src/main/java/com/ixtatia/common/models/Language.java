package com.ixtatia.common.models;

import java.io.Serializable;

/**
 * A language the app offers: its id, its code (sent as the "lang" header and used to pick the
 * stored strings) and its name in its own script.
 */
public class Language implements Serializable {
    private String id;
    private String language_code;
    private String language_name;

    public Language(String id, String language_code, String language_name) {
        this.id = id;
        this.language_code = language_code;
        this.language_name = language_name;
    }

    public String getLanguage_code() {
        return language_code;
    }
}
