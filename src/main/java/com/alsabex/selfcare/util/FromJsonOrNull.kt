package com.alsabex.selfcare.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Extension function utilities used in the app.
 */

inline fun <reified T:Any> T.fromJsonOrNull(json : String):T?{
    // Any parse failure, such as malformed JSON or a type mismatch, returns null.
    return try {
        Gson().fromJson(json, object : TypeToken<T>(){}.type)
    } catch (e: Exception) {
        null
    }
}
