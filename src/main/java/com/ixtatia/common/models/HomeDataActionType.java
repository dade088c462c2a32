/*
 * Declares six action types; their declaration order fixes each ordinal().
 */
package com.ixtatia.common.models;

public enum HomeDataActionType {
    OTHER_BROWSER,
    NONE,
    NATIVE_ACTIVITY,
    NATIVE_WEB_VIEW,
    NATIVE_ACTION,
    SHARE
}
