/*
 * Maps SphereOrder.Status to and from its string key. Reading is strict about absence but lenient
 * about content: a missing or null value throws JsonParseException, while an unrecognised string
 * is logged through ErrorLogger and read as UNKNOWN.
 */
package com.alsabex.selfcare.v2.sphere.service.gson

import logging.ErrorLogger

import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class OrderStatusTypeAdapter : TypeAdapter<SphereOrder.Status>() {

    override fun write(out: JsonWriter, value: SphereOrder.Status?) {
        // A null status is written as JSON null, because JsonWriter.value with a null string emits
        // a null literal.
        out.value(value?.key)
    }

    override fun read(_in: JsonReader): SphereOrder.Status {
        if (!_in.hasNext() || _in.peek() == JsonToken.NULL) {
            throw JsonParseException("OrderStatus must not be null!")
        }

        return when (val text = _in.nextString()) {
            SphereOrder.Status.SUCCESS.key -> SphereOrder.Status.SUCCESS
            SphereOrder.Status.PENDING.key -> SphereOrder.Status.PENDING
            SphereOrder.Status.FAILED.key -> SphereOrder.Status.FAILED
            else -> {
                ErrorLogger.getInstance().log(
                    TransactionStatusTypeAdapter.UnexpectedStatusException("Unexpected OrderStatus: $text")
                )
                SphereOrder.Status.UNKNOWN
            }
        }
    }
}
