/*
 * A document type with its display label; both picture counts default to one.
 */
package com.ixtatia.common.models.kyc

class SupportedDocumentDTO {

    var kycDocumentType: String? = null
    var displayName: String? = null
    var numberOfPics: Int = 1
    var numberOfMandatoryPics: Int = 1

}
