/*
 * Serializable wallet header with two name variants, a click URL, a WalletType media kind and an
 * optional MiniAppModel.
 */
package com.ixtatia.common.models.wallet

import com.ixtatia.common.models.MiniAppModel

import java.io.Serializable

class WalletHeaderModel : Serializable{
    var name: String? = null
    var nameHi: String? = null
    var clickUrl: String? = null
    var mediaType: WalletType? = null
    var application: MiniAppModel? = null
}
