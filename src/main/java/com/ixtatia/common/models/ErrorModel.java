package com.ixtatia.common.models;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Error body of a failed request: the HTTP status and message, and for invalid input the
 * per-field messages under "data".
 */
public class ErrorModel implements Serializable {
    private int httpStatus;
    private String message;
    private ErrorData data;

    public int getHttpStatus() {
        return httpStatus;
    }

    public String getMessage() {
        return message;
    }

    public ErrorData getData() {
        return data;
    }

    public static class ErrorData implements Serializable {
        private boolean valid;
        /**
         * Declared as a HashMap so that Gson builds one, which is the type callers cast to.
         */
        private HashMap<String, String> messages;

        public boolean isValid() {
            return valid;
        }

        public HashMap<String, String> getMessages() {
            return messages;
        }
    }
}
