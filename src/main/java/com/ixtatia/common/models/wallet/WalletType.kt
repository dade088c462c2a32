/*
 * Media kind for WalletHeaderModel, with WALLET as its only value.
 */
package com.ixtatia.common.models.wallet

enum class WalletType {
    WALLET
}
