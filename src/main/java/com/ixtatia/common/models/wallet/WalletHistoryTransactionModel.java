/*
 * Empty serializable type that declares no fields or methods of its own.
 */
package com.ixtatia.common.models.wallet;

import java.io.Serializable;

public class WalletHistoryTransactionModel implements Serializable {
}
