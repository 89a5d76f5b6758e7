package com.alsabex.selfcare.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Extension function utilities used in the app.
 */
inline fun <reified T: Any> T.fromJson(json : String):T? {
    // The receiver only supplies T; the TypeToken keeps generic arguments like List<String>.
    return Gson().fromJson<T>(json,object  :TypeToken<T>(){}.type)
}
