/*
 * Serializable request holding one referral code, null until assigned.
 */
package com.ixtatia.common.models

import java.io.Serializable

class JoinToReferralGroupRequestDTO : Serializable {
    var referralCode: String? = null
}
