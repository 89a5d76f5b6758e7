/*
 * Hashes bytes with the algorithm that algorithmName() names and returns lowercase hex, two
 * characters per byte. An unsupported algorithm is rethrown as an unchecked RuntimeException.
 */
package com.alsabex.api.ezkrypt

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object DigestUtils {
    @JvmStatic
    fun digest2(input: ByteArray, algorithm: DigestAlgorithm): String {
        try {
            val digest = MessageDigest.getInstance(algorithm.algorithmName())
            val hash = digest.digest(input)
            return hash.joinToString("") { "%02x".format(it) }
        } catch (nse: NoSuchAlgorithmException) {
            throw RuntimeException(nse)
        }
    }
}
