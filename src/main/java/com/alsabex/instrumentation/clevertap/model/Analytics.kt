/*
 * Gson model that pairs an event name with string data, read from the evtName and evtData JSON
 * keys.
 */
package com.alsabex.instrumentation.clevertap.model

import com.google.gson.annotations.SerializedName

class Analytics {
  @SerializedName("evtName")
  lateinit var eventName: String

  @SerializedName("evtData")
  lateinit var data: Map<String, String>

  override fun toString(): String {
    // Both fields are lateinit, so calling this before they are set throws.
    return data.entries.joinToString(separator = ",", prefix = "evtName = $eventName, data =[", postfix = "]") { (key, value) -> "$key:$value" }
  }
}
