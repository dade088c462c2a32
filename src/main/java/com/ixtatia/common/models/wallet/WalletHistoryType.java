/*
 * Wallet history categories with integer codes 1 to 4; findName maps a code back to a constant
 * name.
 */
package com.ixtatia.common.models.wallet;

public enum WalletHistoryType {

    PAYBOARD(1), BOARD_COIN(2), GEMS(3), SHOPPING(4);

    private int intValue;

    private WalletHistoryType(int value) {
        intValue = value;
    }

    public int intValue() {
        return intValue;
    }

    /**
     * Falls back to "-", e.g. for 0 or 5, while 2 gives "BOARD_COIN".
     */
    public static String findName(int value) {
        String withdrawalType = "-";
        for (WalletHistoryType e : WalletHistoryType.values()) {
            if (e.intValue == value) {
                withdrawalType = e.name();
                break;
            }
        }
        return withdrawalType;
    }
}
