package com.alsabex.api.ezkrypt

/**
 * Hash algorithms for [DigestUtils], each with its name in java.security.
 */
enum class DigestAlgorithm(private val algorithmName: String) {
    MD5("MD5"),
    SHA256("SHA-256");

    fun algorithmName(): String = algorithmName
}
