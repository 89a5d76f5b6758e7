package com.alsabex.api.ezkrypt

import javax.crypto.Cipher

/**
 * Whether a cipher encrypts or decrypts, with the matching javax.crypto mode.
 */
enum class Mode(val cipherMode: Int) {
    ENCRYPT(Cipher.ENCRYPT_MODE),
    DECRYPT(Cipher.DECRYPT_MODE)
}
