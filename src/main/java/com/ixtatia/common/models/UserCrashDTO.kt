/*
 * Serializable record pairing an event's phone, source and time with its request and response
 * text.
 */
package com.ixtatia.common.models

import java.io.Serializable

class UserCrashDTO : Serializable {
    var id: String? = null
    var userPhone: String? = null
    var eventFiredTime: Long = 0
    var source: String? = null
    var requestData: String? = null
    var requestDataENC: String? = null
    var responseData: String? = null
}
