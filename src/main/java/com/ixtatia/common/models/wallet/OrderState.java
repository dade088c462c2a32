/*
 * Four states an order can be in: payment pending, payment failed, payment successful, or
 * cancelled by the user.
 */
package com.ixtatia.common.models.wallet;

public enum OrderState {
    PAYMENT_PENDING,
    PAYMENT_FAILURE,
    PAYMENT_SUCCESSFUL,
    CANCELLED_BY_USER,

}
