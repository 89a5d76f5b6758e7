/*
 * Enumerates three authentication modes and serializes each through a Gson TypeAdapter as its key
 * string, which equals the constant name. Write throws on a null value and read throws on an
 * unknown or absent one, so neither produces null.
 */
package com.alsabex.modules.login.api.model.login

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter

enum class AuthMode(val key: String) {
    ENHANCED_SMS(key = "ENHANCED_SMS"),
    EMAIL(key = "EMAIL"),
    ENHANCED_EMAIL_OTP(key = "ENHANCED_EMAIL_OTP");

    /**
     * read matches keys branch by branch rather than looking them up, so adding a constant
     * requires adding a matching branch to read as well.
     */
    class Adapter: TypeAdapter<AuthMode>() {
        /**
         * Writes the key string; a null value falls through to the elvis branch and throws
         * JsonSyntaxException.
         */
        override fun write(out: JsonWriter, value: AuthMode?) {
            value?.let { out.value(value.key) }
                ?: throw JsonSyntaxException("AuthMode must not be null!")
        }

        /**
         * Matching is exact and case-sensitive. An unknown key throws JsonParseException, and when
         * hasNext() is false this throws JsonSyntaxException.
         */
        override fun read(_in: JsonReader): AuthMode {
            if (_in.hasNext()) {
                val key = _in.nextString()
                return when (key) {
                    ENHANCED_SMS.key -> ENHANCED_SMS
                    EMAIL.key -> EMAIL
                    ENHANCED_EMAIL_OTP.key -> ENHANCED_EMAIL_OTP
                    else -> throw JsonParseException("Invalid value: $key")
                }
            } else {
                throw JsonSyntaxException("AuthMode must not be null!")
            }
        }
    }
}
