/*
 * Contract to switch language by code and read strings as a map.
 */
package com.ixtatia.common.utils

interface ResourceProvider {
    fun changeLanguageTo(langCode: String)
    fun getStrings(): Map<String, String>
}
