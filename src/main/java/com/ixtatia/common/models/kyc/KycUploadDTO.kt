/*
 * Mutable holder for one KYC document: its type, number and images.
 */
package com.ixtatia.common.models.kyc

class KycUploadDTO {

    var kycDocumentType: String? = null
    var documentFrontImage: String? = null
    var documentBackImage: String? = null
    var documentNumber: String? = null
}
