/*
 * Kinds of wallet transaction, each tied in its constructor to a fixed integer code from 1 to 15.
 * The static helpers scan values() to turn a code back into a constant's name or to test whether
 * any constant carries it.
 */
package com.ixtatia.common.models.wallet;

public enum TransactionAction {

    CAMPAIGN_CLICK(1), WITHDRAWN(2), DEBIT_MONEY_REQUEST(3), NON_ACTIVITY(4), BOARD_COIN_FOR_INTRODUCER(5),
    MOBILE_RECHARGE(6), DTH_BILL_PAYMENT(7), DATA_CARD(8), POSTPAID_BILL_PAYMENT(9), LANDLINE_BILL_PAYMENT(10),
    ELECTRICITY_BILL_PAYMENT(11), GAS_BILL_PAYMENT(12), INSURANACE_BILL_PAYMENT(13), BCOIN_PURCHASED(14), WITHDRAW_FOR_BCOIN_PURCHASED(15);



    private int intValue;

    private TransactionAction(int value) {
        intValue = value;
    }

    public int intValue() {
        return intValue;
    }

    /**
     * Stops at the first match, e.g. 14 gives "BCOIN_PURCHASED"; a code no constant carries, such
     * as 0 or 16, gives the empty string.
     */
    public static String getTrasactionAction(int value) {
        String trasactionAction = "";
        for (TransactionAction e : TransactionAction.values()) {
            if (e.intValue() == value) {
                trasactionAction = e.toString();
                break;
            }
        }
        return trasactionAction;
    }

    public static boolean contains(int value) {
        for (TransactionAction transactionAction : values()) {
            if (transactionAction.intValue() == value) {
                return true;
            }
        }
        return false;
    }
}
