/*
 * Lists the action kinds a login response can carry and converts them to and from JSON strings
 * through a Gson TypeAdapter. Each constant's key equals its name, and read compares the incoming
 * string against each key in turn, so a new constant needs a new branch there.
 */
package com.alsabex.modules.login.api.model.login

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter

enum class ActionType(val key: String) {
    LOGIN_OTP(key = "LOGIN_OTP"),
    EMAIL_OTP(key = "EMAIL_OTP"),
    REGISTER_OTP(key = "REGISTER_OTP");

    class Adapter: TypeAdapter<ActionType>() {
        /**
         * A non-null value is written as its key string; a null value skips the let block and
         * reaches the elvis branch, which throws JsonSyntaxException instead of writing a JSON
         * null.
         */
        override fun write(out: JsonWriter, value: ActionType?) {
            value?.let { out.value(value.key) }
                ?: throw JsonSyntaxException("Actions must not be null!")
        }

        /**
         * Only the three exact keys match. Any other string throws JsonParseException, and when
         * hasNext() is false this throws JsonSyntaxException rather than returning null.
         */
        override fun read(_in: JsonReader): ActionType {
            if (_in.hasNext()) {
                val key = _in.nextString()
                return when (key) {
                    LOGIN_OTP.key -> LOGIN_OTP
                    EMAIL_OTP.key -> EMAIL_OTP
                    REGISTER_OTP.key -> REGISTER_OTP
                    else -> throw JsonParseException("Invalid value: $key")
                }
            } else {
                throw JsonSyntaxException("Actions must not be null!")
            }
        }
    }
}
