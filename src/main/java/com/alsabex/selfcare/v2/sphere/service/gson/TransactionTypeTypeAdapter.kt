/*
 * Converts Transaction.Type to and from its string key, with UNKNOWN as the fallback both ways.
 * Reading a missing, null or unmatched value logs it and returns UNKNOWN, and writing null emits
 * UNKNOWN's key.
 */
package com.alsabex.selfcare.v2.sphere.service.gson

import logging.ErrorLogger

import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class TransactionTypeTypeAdapter : TypeAdapter<Transaction.Type>() {

    override fun write(out: JsonWriter, value: Transaction.Type?) {
        out.value(value?.key ?: Transaction.Type.UNKNOWN.key)
    }

    override fun read(_in: JsonReader): Transaction.Type {
        return if (_in.hasNext() && _in.peek() != JsonToken.NULL) {
            // Unlike the transaction status adapter, comparison here is case-sensitive, so a value
            // that differs from a key only in case is logged and read as UNKNOWN.
            when (val text = _in.nextString()) {
                Transaction.Type.CREDIT.key -> Transaction.Type.CREDIT
                Transaction.Type.DEBIT.key -> Transaction.Type.DEBIT
                Transaction.Type.REFUND.key -> Transaction.Type.REFUND
                else -> {
                    ErrorLogger.getInstance().log(UnexpectedTypeException("Unexpected type: $text"))
                    Transaction.Type.UNKNOWN
                }
            }
        } else {
            // Consumes the null so the reader moves past it.
            if (_in.hasNext()) _in.nextNull()
            ErrorLogger.getInstance().log(UnexpectedTypeException("No transaction type provided"))
            Transaction.Type.UNKNOWN
        }
    }

    class UnexpectedTypeException(msg: String) : Exception(msg)
}
