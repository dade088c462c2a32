package com.ixtatia.common.models.scratch_card

/**
 * Redeem reply: whether it succeeded and when the offer ends.
 */
data class Response(var requestStatus: RequestStatus? = null, var offerEndTimeMillis: Long? = null)
