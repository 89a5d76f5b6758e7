package com.alsabex.cache.core

import java.nio.ByteBuffer

/**
 * Cache data mode options
 */
enum class DataMode(private val key: String) {
    Plain("plain_tx"),
    Obfuscated("obfus_tx"),
    Cipher("crypt_tx"),
    Undefined("_undefd_");

    companion object {
        private const val SN = 8277168165007868232L
    }

    // First 8 bytes of the key read as a long, xored with [SN]
    internal fun keyHash(): Long {
        // Every key is exactly 8 ASCII characters; a shorter key would make the 8-byte read throw.
        val hashBytes = key.toByteArray()
        return ByteBuffer.wrap(hashBytes, 0, 8).long.xor(SN)
    }
}
