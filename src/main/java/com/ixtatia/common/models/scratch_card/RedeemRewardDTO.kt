package com.ixtatia.common.models.scratch_card

/**
 * Redeem request: the scratch card id and the application it belongs to.
 */
data class RedeemRewardDTO(var id: Long? = null, var applicationId: Long? = null)
