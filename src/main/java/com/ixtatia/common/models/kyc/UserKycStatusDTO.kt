/*
 * Serializable KYC status for one document; its type, number, front image and verification status
 * are all nullable strings.
 */
package com.ixtatia.common.models.kyc

import java.io.Serializable

class UserKycStatusDTO : Serializable {

    var kycDocumentType: String? = null
    var userName: String? = null
    var documentNumber: String? = null
    var documentFrontImage: String? = null
    var kycDocumentVerificationStatus: String? = null

}
