/*
 * Holds three text values named cipher, AES key and init vector. Each is a public field and also
 * has a getter and setter, so callers can read or write it either way.
 */
package com.ixtatia.common.models;

/**
 * The type Aes keys model.
 */
public class AesKeysModel {
    /**
     * The Cipher.
     */
    public String CIPHER;
    /**
     * The Aes key.
     */
    public String AES_KEY;
    /**
     * The Init vector.
     */
    public String INIT_VECTOR;

    public String getCIPHER() {
        return CIPHER;
    }

    public void setCIPHER(String CIPHER) {
        this.CIPHER = CIPHER;
    }

    public String getAES_KEY() {
        return AES_KEY;
    }

    public void setAES_KEY(String AES_KEY) {
        this.AES_KEY = AES_KEY;
    }

    public String getINIT_VECTOR() {
        return INIT_VECTOR;
    }

    public void setINIT_VECTOR(String INIT_VECTOR) {
        this.INIT_VECTOR = INIT_VECTOR;
    }
}
