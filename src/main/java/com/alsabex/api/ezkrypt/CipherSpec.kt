package com.alsabex.api.ezkrypt

/**
 * A cipher with the key, salt and IV sizes used with it, all in bytes.
 */
enum class CipherSpec(
    val algorithm: String,
    val keyLength: Int,
    val saltLength: Int,
    val ivLength: Int
) {
    AES_256_GCM("AES/GCM/NoPadding", 32, 8, 12)
}
