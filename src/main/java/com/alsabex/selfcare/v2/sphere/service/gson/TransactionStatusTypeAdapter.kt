/*
 * Reads and writes Transaction.Status as its string key and defaults to PENDING rather than
 * throwing. A missing, null or unrecognised value is logged and read as PENDING, and a null status
 * is written as the PENDING key. Its nested exception class is also used by OrderStatusTypeAdapter
 * for logging.
 */
package com.alsabex.selfcare.v2.sphere.service.gson

import logging.ErrorLogger

import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class TransactionStatusTypeAdapter : TypeAdapter<Transaction.Status>() {

    override fun write(out: JsonWriter, value: Transaction.Status?) {
        out.value(value?.key ?: Transaction.Status.PENDING.key)
    }

    override fun read(_in: JsonReader): Transaction.Status {
        return if (_in.hasNext() && _in.peek() != JsonToken.NULL) {
            // Input is lowercased first, so "SUCCESS" and "Success" both match a key spelled
            // "success"; matching works only for keys written in lower case.
            when (val text = _in.nextString().lowercase()) {
                Transaction.Status.SUCCESS.key -> Transaction.Status.SUCCESS
                Transaction.Status.PENDING.key -> Transaction.Status.PENDING
                Transaction.Status.FAILED.key -> Transaction.Status.FAILED
                Transaction.Status.REFUNDED.key -> Transaction.Status.REFUNDED
                else -> {
                    ErrorLogger.getInstance().log(UnexpectedStatusException("Unexpected status: $text"))
                    Transaction.Status.PENDING
                }
            }
        } else {
            if (_in.hasNext()) _in.nextNull()
            ErrorLogger.getInstance().log(UnexpectedStatusException("No transaction status provided"))
            Transaction.Status.PENDING
        }
    }

    class UnexpectedStatusException(msg: String) : Exception(msg)
}
