/*
 * Wraps one non-null string in a Serializable data class with value equality.
 */
package com.ixtatia.common.models

import java.io.Serializable

data class EncModel(var data: String) : Serializable
