/*
 * Wraps a nullable list of KycUploadDTO entries for a single upload.
 */
package com.ixtatia.common.models.kyc

import java.util.ArrayList

class KycUploadRequest {

    var userKYCDTOs: ArrayList<KycUploadDTO>? = null

}
