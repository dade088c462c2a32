/*
 * Kinds of session, stored by constant name through SessionTypeConverter, which falls back to
 * DEFAULT.
 */
package com.ixtatia.common.appdb.entities.session;

public enum SessionType {

    KB,
    MINI_APP,
    CHAT,
    DEFAULT,
    SOCIAL,HOME,BROWSER
}
