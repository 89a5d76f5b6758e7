/*
 * Holds a login result, a parsed JWT from auth_token plus a first_login flag, alongside two
 * Gson-mapped credential holders, Auth and SocialAuth. JWTTypeAdapter turns the auth_token string
 * into a JWT on read and back into a string on write, and rejects any token whose issuer claim
 * differs from the expected value.
 */
package com.alsabex.modules.login.api.model.login

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.auth0.android.jwt.JWT
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter

class Token internal constructor(
    @field:JsonAdapter(value = JWTTypeAdapter::class)
    @field:SerializedName(value = "auth_token")
    val token: JWT
) {
    /**
     * isFirstLogin is not a constructor parameter, so building a Token through its constructor
     * always yields true here.
     */
    @field:SerializedName(value = "first_login")
    val isFirstLogin: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Token) return false
        if (token != other.token) return false
        return isFirstLogin == other.isFirstLogin
    }

    /**
     * Adds 1 or 0 for the flag to 31 times the token hash, matching equals, which compares the
     * same two fields; equal tokens with flags true and false hash exactly one apart.
     */
    override fun hashCode(): Int = token.hashCode() * 31 + if (isFirstLogin) 1 else 0

    override fun toString(): String = "Token(token=$token, isFirstLogin=$isFirstLogin)"

    /**
     * Only deviceId is a constructor parameter; authId, otpCode and googleAuth are set afterwards.
     * equals, hashCode and toString cover all four fields, and each null field contributes 0 to
     * the hash.
     */
    class Auth constructor(
        @field:SerializedName(value = "device_id")
        private var deviceId: String? = null
    ) {
        /**
         * Starts as the literal placeholder EMPTY rather than null, so hashCode can call
         * authId.hashCode() without a null check.
         */
        @field:SerializedName(value = "auth_id")
        var authId: String = "EMPTY"
        @field:SerializedName(value = "otp_code")
        var otpCode: String? = null
        @field:SerializedName(value = "google_auth")
        private var googleAuth: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Auth) return false
            if (authId != other.authId) return false
            if (otpCode != other.otpCode) return false
            if (deviceId != other.deviceId) return false
            if (googleAuth != other.googleAuth) return false
            return true
        }

        override fun hashCode(): Int {
            var result = authId.hashCode()
            result = result * 31 + (otpCode?.hashCode() ?: 0)
            result = result * 31 + (deviceId?.hashCode() ?: 0)
            result = result * 31 + (googleAuth?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "Auth(authId=$authId, otpCode=$otpCode, deviceId=$deviceId, googleAuth=$googleAuth)"
    }

    data class SocialAuth constructor(
        @field:SerializedName(value = "access_token")
        private var accessToken: String? = null,
        @field:SerializedName(value = "id_token")
        private var idToken: String? = null,
        @field:SerializedName(value = "authorization_code")
        private var authorizationCode: String? = null,
        @field:SerializedName(value = "provider")
        private var provider: String? = null,
        @field:SerializedName(value = "redirect_uri")
        private var redirectUri: String? = null
    )

    class JWTTypeAdapter: TypeAdapter<JWT>() {
        /**
         * value.toString() is passed to out.value. A null value throws JsonParseException, unlike the
         * JsonSyntaxException thrown in read.
         */
        override fun write(out: com.google.gson.stream.JsonWriter, value: JWT?) {
            value?.let {
                out.value(value.toString())
            } ?: throw JsonParseException("JWT token must not be null!")
        }

        /**
         * When hasNext() is false this throws JsonSyntaxException. Otherwise the string is parsed into a
         * JWT before the check below.
         */
        override fun read(_in: com.google.gson.stream.JsonReader): JWT {
            return if (_in.hasNext()) {
                // A null or differing issuer fails the comparison and throws SecurityException,
                // which is not a JsonParseException, so it propagates past handlers written only
                // for Gson's own exceptions.
                JWT(_in.nextString()).also {
                    // Only tokens issued by "circles" are accepted
                    if ("circles" != it.issuer) throw SecurityException("JWT issuer is invalid")
                }
            } else {
                throw JsonSyntaxException("JWT token must not be null!")
            }
        }

    }
}
