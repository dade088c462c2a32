/*
 * Holds three nullable deep link values, all null until assigned.
 */
package com.ixtatia.common.models

import java.io.Serializable

/**
 * deepLink Model used to store data that comes with a deep link
 */
class DeepLinkModel : Serializable {
    var rCode: String? = null
    var miniAppModel: MiniAppModel? = null
    var refererId: String? = null
    /**
     * True only while all three fields stay null.
     */
    val isNull: Boolean
        get() = miniAppModel == null && refererId == null && rCode == null
}
