package com.ixtatia.common.models;

/**
 * The enum Verified via.
 */
public enum VerifiedVia {
    /**
     * Phone verified via.
     */
    PHONE,
    /**
     * True caller verified via.
     */
    TRUE_CALLER;
}
