package com.ixtatia.common.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES with the key, IV and cipher transformation kept in AesKeysModel; key and IV are taken as
 * their UTF-8 bytes and the cipher text travels as Base64. Missing keys or a wrong key throw.
 */
object Encryptor {

    fun encrypt(key: String?, iv: String?, transformation: String?, text: String?): String =
        Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key, iv, transformation)
            .doFinal(text!!.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)

    fun decrypt(key: String?, iv: String?, transformation: String?, text: String?): String =
        String(cipher(Cipher.DECRYPT_MODE, key, iv, transformation)
            .doFinal(Base64.decode(text, Base64.NO_WRAP)), Charsets.UTF_8)

    private fun cipher(mode: Int, key: String?, iv: String?, transformation: String?): Cipher {
        val cipher = Cipher.getInstance(transformation!!)
        cipher.init(mode, SecretKeySpec(key!!.toByteArray(Charsets.UTF_8), "AES"),
            IvParameterSpec(iv!!.toByteArray(Charsets.UTF_8)))
        return cipher
    }
}
