package com.ixtatia.common.models

import java.io.Serializable

/**
 * A media item of a product; the scratch card shows its thumbnail.
 */
data class ItemMediaDTO(var thumbnail: String?) : Serializable
