/*
 * Holds nullable guest profile fields and a referral code, all null until assigned.
 */
package com.ixtatia.common.models

class GuestUserDataModel {
    var firstName: String? = null
    var lastName: String? = null
    var nickName: String? = null
    var profileImageUrl: String? = null
    var referralCode: String? = null
}
