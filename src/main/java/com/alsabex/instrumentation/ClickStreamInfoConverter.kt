/*
 * Turns ClickStreamInfo records into bytes and back for the batch reader's stored queue. encode
 * writes the Gson JSON of a record to the sink, and decode reads the bytes as text and parses that
 * text with Gson. Each call makes a new Gson instance, so no state is kept between calls.
 */
package com.alsabex.instrumentation

import com.alsabex.instrumentation.service.model.ClickStreamInfo
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import java.io.IOException
import logging.Logger2

@Instrumented
class ClickStreamInfoConverter : BatchReader.Codec<ClickStreamInfo> {
    override fun decode(source: ByteArray): ClickStreamInfo {
        try {
            val jsonPayload = String(source).trim()
            val clickstreamInfoType = object : com.google.gson.reflect.TypeToken<ClickStreamInfo>() {}.type
            val clickstreamInfo = Gson().fromJson<ClickStreamInfo>(jsonPayload, clickstreamInfoType)
            return clickstreamInfo
        } catch (e: Exception) {
            Logger2.error("MA-577:ClickStreamInfoConverter:" + String(source))
            val clickstreamInfoType = object : com.google.gson.reflect.TypeToken<ClickStreamInfo>() {}.type
            val clickstreamInfo = Gson().fromJson<ClickStreamInfo>(String(source), clickstreamInfoType)
            return clickstreamInfo
        }
    }

    @Throws(IOException::class)
    override fun encode(sink: RecordReader.Sink, value: ClickStreamInfo) {
        val jsonPayload = Gson().toJson(value)
        sink.write(jsonPayload.toByteArray())
    }
}
