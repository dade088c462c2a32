package com.ixtatia.common.models

/**
 * Used to pass a refresh token
 */
data class RefreshTokenRequestBody(var refreshToken: String?)
