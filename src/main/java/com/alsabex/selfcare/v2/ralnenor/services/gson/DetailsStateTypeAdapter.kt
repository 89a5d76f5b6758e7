/*
 * Converts the details Status enum to and from a JSON string via each constant's key, rejecting
 * null in both directions and unknown strings on read.
 */
package com.alsabex.selfcare.v2.ralnenor.services.gson

import com.alsabex.selfcare.v2.ralnenor.services.model.RalneNorDetails
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class DetailsStateTypeAdapter : TypeAdapter<RalneNorDetails.Status>() {

    @Throws(IOException::class)
    override fun write(
        out: JsonWriter,
        value: RalneNorDetails.Status?
    ) {
        // A null status throws instead of writing a JSON null; otherwise only the key string is
        // written.
        value?.let { out.value(it.key) } ?: throw JsonParseException("Secondary Sim Details Status must not be null!")
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): RalneNorDetails.Status {
        // Checked first so a JSON null or end of container raises JsonParseException rather than
        // the IllegalStateException nextString gives on a non-string token.
        if (!reader.hasNext() || reader.peek() == JsonToken.NULL) {
            throw JsonParseException("Secondary Sim Details Status must not be null!")
        }
        // Keys must match exactly; a string equal to none of the four keys throws, quoting the
        // received value.
        return when (val value = reader.nextString()) {
            RalneNorDetails.Status.TERMINATED.key ->  RalneNorDetails.Status.TERMINATED
            RalneNorDetails.Status.CANCELLED.key ->  RalneNorDetails.Status.CANCELLED
            RalneNorDetails.Status.DELIVERED.key ->  RalneNorDetails.Status.DELIVERED
            RalneNorDetails.Status.PENDING_DELIVERY.key ->  RalneNorDetails.Status.PENDING_DELIVERY
            else -> throw JsonParseException("Unexpected Secondary Sim Details Status: $value")
        }
    }
}
