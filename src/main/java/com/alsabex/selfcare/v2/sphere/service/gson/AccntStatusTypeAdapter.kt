/*
 * Converts Dashboard.Status to and from its string key in JSON, with no fallback. A null value on
 * write throws JsonParseException, and so does a missing, null or unrecognised value on read,
 * which ends the whole Gson parse. SphereTypeAdapterFactory supplies this adapter whenever
 * Dashboard.Status is requested.
 */
package com.alsabex.selfcare.v2.sphere.service.gson

import com.alsabex.selfcare.v2.sphere.service.model.Dashboard
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class AccntStatusTypeAdapter : TypeAdapter<Dashboard.Status>() {

    override fun write(out: JsonWriter, value: Dashboard.Status?) {
        value?.let { out.value(it.key) } ?: throw JsonParseException("CardStatus must not be null!")
    }

    override fun read(_in: JsonReader): Dashboard.Status {
        // hasNext is false when the reader sits at the end of an array or object, so a missing
        // value and a JSON null are both rejected before nextString is called.
        if (!_in.hasNext() || _in.peek() == JsonToken.NULL) {
            throw JsonParseException("AccountStatus must not be null!")
        }

        return when (val text = _in.nextString()) {
            Dashboard.Status.UNAVAILABLE.key -> Dashboard.Status.UNAVAILABLE
            Dashboard.Status.CREATING.key -> Dashboard.Status.CREATING
            Dashboard.Status.FULFILLMENT_PENDING.key -> Dashboard.Status.FULFILLMENT_PENDING
            Dashboard.Status.FULFILLMENT_STARTED.key -> Dashboard.Status.FULFILLMENT_STARTED
            Dashboard.Status.FULFILLMENT_COMPLETED.key -> Dashboard.Status.FULFILLMENT_COMPLETED
            Dashboard.Status.FULFILLMENT_FAILED.key -> Dashboard.Status.FULFILLMENT_FAILED
            Dashboard.Status.DELETED.key -> Dashboard.Status.DELETED
            else -> throw JsonParseException("Unexpected AccountStatus: $text")
        }
    }
}
