/*
 * Outcome flag with exactly two values, SUCCESS and FAIL.
 */
package com.ixtatia.common.models.scratch_card;

public enum RequestStatus {
    SUCCESS,
    FAIL
}
