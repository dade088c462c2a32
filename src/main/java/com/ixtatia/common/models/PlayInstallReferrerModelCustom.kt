/*
 * Holds install referrer values; both timestamps are required Longs, while dataFromShortUrl
 * defaults to null.
 */
package com.ixtatia.common.models

class PlayInstallReferrerModelCustom(var keyInstallReferrer: String?, var referrerClickTimestampSeconds: Long,
                                     var referrerBeginTimestampSeconds: Long, var dataFromShortUrl: String? = null)
