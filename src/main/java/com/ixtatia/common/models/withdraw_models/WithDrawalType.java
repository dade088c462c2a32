/*
 * Withdrawal methods, each with a fixed integer code from 1 to 5. Linear lookups over values() map
 * a code to a name, to a constant, or to a membership answer.
 */
package com.ixtatia.common.models.withdraw_models;

public enum WithDrawalType {
    PAYTM(1), TEZ(2), UPI(3), BANK_ACCOUNT(4), REDEEM(5);

    private int intValue;

    private WithDrawalType(int value) {
        intValue = value;
    }

    public int intValue() {
        return intValue;
    }

    /**
     * Unknown codes give the empty string; 3 gives "UPI".
     */
    public static String getWithDrawalType(int value) {
        String withdrawalType = "";
        for (WithDrawalType e : WithDrawalType.values()) {
            if (e.intValue() == value) {
                withdrawalType = e.toString();
                break;
            }
        }
        return withdrawalType;
    }

    /**
     * Returns null for an unknown code such as 6, so check before switching on or calling methods
     * of the result.
     */
    public static WithDrawalType getWithDrawalTypeEnum(int value) {
        for (WithDrawalType e : WithDrawalType.values()) {
            if (e.intValue() == value) {
                return e;
            }
        }
        return null;
    }

    public static boolean contains(int value) {
        for (WithDrawalType type : values()) {
            if (type.intValue() == value) {
                return true;
            }
        }
        return false;
    }
}
