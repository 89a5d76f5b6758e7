/*
 * Maps Card.Status to its string key and back for Gson, through SphereTypeAdapterFactory; a null
 * value in either direction throws JsonParseException.
 */
package com.alsabex.selfcare.v2.sphere.service.gson

import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class CardStatusTypeAdapter : TypeAdapter<Card.Status>() {

    override fun write(out: JsonWriter, value: Card.Status?) {
        value?.let { out.value(it.key) } ?: throw JsonParseException("CardStatus must not be null!")
    }

    override fun read(_in: JsonReader): Card.Status {
        if (!_in.hasNext() || _in.peek() == JsonToken.NULL) {
            throw JsonParseException("CardStatus must not be null!")
        }

        // Matching against each key is exact and case-sensitive, so a value that differs from a
        // key only in capitalisation falls to the else branch and fails the parse.
        return when (val text = _in.nextString()) {
            Card.Status.ACTIVE.key -> Card.Status.ACTIVE
            Card.Status.LOCKED.key -> Card.Status.LOCKED
            Card.Status.DELETED.key -> Card.Status.DELETED
            else -> throw JsonParseException("Unexpected CardStatus: $text")
        }
    }
}
