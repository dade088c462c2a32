package com.ixtatia.common.models

/**
 * used to send the sale reference id of an item
 */
data class ItemIdRequestBody(var saleReferenceID: String?)
