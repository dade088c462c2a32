package com.ixtatia.common.models

import java.io.Serializable

/**
 * A model holding the product details of a scratch card
 */
data class ScratchCardProductResponse(var itemMediaDTOList: List<ItemMediaDTO>?,

                                      var productName: String?, var finalPaidAmount: Double?,
                                      var mrp: Double?,

                                      var amountDiscount: Double?,

                                      var cashBackMessage: String?, var cashBackIcon: String?) : Serializable
