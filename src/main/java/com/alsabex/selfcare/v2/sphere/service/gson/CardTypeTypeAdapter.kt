/*
 * Serialises Card.Type as its string key and parses it back, accepting only the PHYSICAL and
 * VIRTUAL keys. A null or any other value throws JsonParseException, so unlike the transaction
 * adapters there is no UNKNOWN fallback.
 */
package com.alsabex.selfcare.v2.sphere.service.gson

import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class CardTypeTypeAdapter : TypeAdapter<Card.Type>() {

    override fun write(out: JsonWriter, value: Card.Type?) {
        value?.let { out.value(it.key) } ?: throw JsonParseException("Card.Type must not be null!")
    }

    override fun read(_in: JsonReader): Card.Type {
        if (!_in.hasNext() || _in.peek() == JsonToken.NULL) {
            throw JsonParseException("CardStatus must not be null!")
        }

        return when (val text = _in.nextString()) {
            Card.Type.PHYSICAL.key -> Card.Type.PHYSICAL
            Card.Type.VIRTUAL.key -> Card.Type.VIRTUAL
            else -> throw JsonParseException("Unexpected CardType: $text")
        }
    }
}
