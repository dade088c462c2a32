/*
 * Serializable holder for one purchase order: how many Bcoins were bought, the order's OrderState
 * and the total amount. All are boxed values that stay null until set and are read and written
 * only through plain getters and setters.
 */
package com.ixtatia.common.models.wallet;

import java.io.Serializable;

public class OrderDTO implements Serializable {
    private Double purchasedBcoins;
    private OrderState orderState;
    private Double totalAmount;

    public Double getPurchasedBcoins() {
        return purchasedBcoins;
    }

    public void setPurchasedBcoins(Double purchasedBcoins) {
        this.purchasedBcoins = purchasedBcoins;
    }

    public OrderState getOrderState() {
        return orderState;
    }

    public void setOrderState(OrderState orderState) {
        this.orderState = orderState;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
