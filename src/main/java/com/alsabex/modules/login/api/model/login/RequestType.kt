/*
 * Enumerates the four OTP request kinds and converts each to its JSON key through a Gson
 * TypeAdapter. Keys match constant names exactly, so read compares the incoming string against
 * each constant's key in turn, and a new constant needs both an entry here and a branch in read.
 */
package com.alsabex.modules.login.api.model.login

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter

enum class RequestType(val key: String) {
    REGISTER_WITH_OTP(key = "REGISTER_WITH_OTP"),
    VERIFY_EMAIL_OTP(key = "VERIFY_EMAIL_OTP"),
    LOGIN_MOBILE_OTP(key = "LOGIN_MOBILE_OTP"),
    LOGIN_EMAIL_OTP(key = "LOGIN_EMAIL_OTP");

    class Adapter: TypeAdapter<RequestType>() {
        /**
         * Emits the key string for a non-null value; null reaches the elvis branch and throws
         * JsonSyntaxException instead of writing a JSON null.
         */
        override fun write(out: JsonWriter, value: RequestType?) {
            value?.let { out.value(value.key) }
                ?: throw JsonSyntaxException("RequestType must not be null!")
        }

        /**
         * There are four exact keys. An unmatched string throws JsonParseException, and when hasNext()
         * is false this throws JsonSyntaxException, so the result is never null.
         */
        override fun read(_in: JsonReader): RequestType = if (_in.hasNext()) {
            val key = _in.nextString()
            when (key) {
                REGISTER_WITH_OTP.key -> REGISTER_WITH_OTP
                VERIFY_EMAIL_OTP.key -> VERIFY_EMAIL_OTP
                LOGIN_MOBILE_OTP.key -> LOGIN_MOBILE_OTP
                LOGIN_EMAIL_OTP.key -> LOGIN_EMAIL_OTP
                else -> throw JsonParseException("Invalid value: $key")
            }
        } else {
            throw JsonSyntaxException("RequestType must not be null!")
        }
    }
}
