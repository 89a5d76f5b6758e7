/*
 * Parses a JSONArray into T with Gson, using the array's string form; the receiver only fixes T.
 */
package com.alsabex.selfcare.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray

inline fun <reified T:Any> T.fromJson(json : JSONArray):T?{
    return Gson().fromJson<T>(json.toString(),object  :TypeToken<T>(){}.type)
}
