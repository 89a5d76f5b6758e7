/*
 * Turns one annotated interface method into a remote config lookup. create captures the method's
 * Config annotation and return type. Each invoke then fetches the string stored under config.key
 * and converts it to that type. A Boolean with checkUser set is decided per user from an RCPayload
 * and the session's user id. Other Booleans and numbers go through the Kotlin string parsers, and
 * every other type is parsed by Gson. No value is cached, so every invoke reads remoteConfig
 * again.
 */
package com.alsabex.fbrc

import crashreporting.ErrorLogger
import logging.Logger2
import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.RCPayload
import com.google.gson.Gson
import java.lang.reflect.Method
import java.lang.reflect.Type
import session.UserSession

class FirebaseRemoteConfigMethod<T> private constructor(
    private val remoteConfig: RemoteConfig,
    private val loginPreference: UserSession,
    private val gson: Gson,
    private val config: Config,
    private val returnType: Class<*>
) : RemoteConfigMethod<T> {

    companion object {
        /**
         * This is the only way to build an instance, because the constructor is private. It fails
         * with IllegalStateException from check when the helper has no remote config or no session
         * yet.
         */
        fun <T> create(firebaseHelper: FirebaseHelper, method: Method): FirebaseRemoteConfigMethod<T> {
            val remoteConfig = firebaseHelper.remoteConfig
            val loginPreference = firebaseHelper.loginPreference
            check(remoteConfig != null)
            check(loginPreference != null)
            
            val config: Config = try {
                method.getAnnotation(Config::class.java)
            } catch (e: NullPointerException) {
                error("Method not annotated with Config")
            }
            return FirebaseRemoteConfigMethod<T>(
                remoteConfig,
                loginPreference,
                firebaseHelper.gson,
                config,
                method.returnType
            )
        }
    }

    // Without a user id only the global flag counts; otherwise the whitelist wins over the blacklist.
    private fun checkIfFeatureIsEnabledForUser(rawConfig: String): Boolean {
        // If Gson fails here, the exception propagates to invoke, which records it and answers
        // false.
        val payload = gson.fromJson(rawConfig, RCPayload::class.java)
        // Any failure while reading the id counts as a missing id, so the global enabled flag
        // decides.
        val userId = try { loginPreference.getUserId() } catch (e: Exception) { null }
        return if (userId.isNullOrBlank()) {
            payload?.enabled ?: false
        } else {
            // Worked case: whitelist ["AB1"], blacklist ["ab1"], enabled false and user "ab1" give
            // true. A null payload gives false.
            payload?.let {
                when {
                    it.whitelist.containsIgnoreCase(userId) -> true
                    it.blacklist.containsIgnoreCase(userId) -> false
                    else -> it.enabled
                }
            } ?: false
        }
    }

    /**
     * An entry matches if it equals the id, ignoring case. For example, entry
     * "ab123" matches userId "AB123".
     */
    private fun List<String>.containsIgnoreCase(element: String) = any { it.equals(element, ignoreCase = true) }

    class InvalidRawconfig(msg: String, cause: Throwable) : Exception(msg, cause)

    private fun logRcError(key: String, rawConfig: String, cause: Throwable) {
        val error = InvalidRawconfig("Invalid RC payload for $key: $rawConfig", cause)
        ErrorLogger.getInstance().record(error)
    }

    /**
     * args is never read, so the result depends only on config.key, returnType and, for checked
     * Booleans, the session.
     */
    override fun invoke(args: Array<Any?>): T {
        val rawConfig = remoteConfig.getString(config.key)
        Logger2.log("${config.key} fetched")
        @Suppress("UNCHECKED_CAST")
        return when (returnType) {
            String::class.java -> rawConfig
            Boolean::class.java -> {
                if (config.checkUser) {
                    try {
                        checkIfFeatureIsEnabledForUser(rawConfig)
                    } catch (e: Exception) {
                        logRcError(config.key, rawConfig, e)
                        false
                    }
                } else {
                    // Only "true", in any case, gives true; "1" or "yes" give false.
                    rawConfig.toBoolean()
                }
            }
            // The numeric branches throw NumberFormatException on text that does not parse, and
            // nothing here catches it.
            Int::class.java -> rawConfig.toInt()
            Long::class.java -> rawConfig.toLong()
            Float::class.java -> rawConfig.toFloat()
            Double::class.java -> rawConfig.toDouble()
            else -> try {
                // This branch handles the payload classes. A parse failure is rethrown as
                // UnsupportedOperationException, with the Gson error as its cause.
                gson.fromJson<Any>(rawConfig, returnType as Type)
            } catch (e: Exception) {
                throw UnsupportedOperationException("I don't know how to handle your return type", e)
            }
        } as T
    }
}
