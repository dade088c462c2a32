/*
 * Groups two document statuses with a withdrawal flag that defaults to false.
 */
package com.ixtatia.common.models.kyc

import java.io.Serializable

class UserKycStatusResponse : Serializable {

    var userPanCard: UserKycStatusDTO? = null
    var idProof: UserKycStatusDTO? = null
    var canWithdrawWithoutKYC: Boolean = false

}
