/*
 * Serializes ClickstreamInfo records to UTF-8 JSON bytes with Gson and parses them back, acting as
 * the codec for a BatchReader.
 */
package app.clickstream

import app.telemetry.ClickstreamInfo
import com.alsabex.instrumentation.BatchReader
import com.alsabex.instrumentation.RecordReader
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import java.io.IOException

class ClickstreamInfoConverter : BatchReader.Codec<ClickstreamInfo> {
    @Throws(IOException::class)
    override fun encode(sink: RecordReader.Sink, `object`: ClickstreamInfo) {
        val json = GsonInstrumentation.toJson(Gson(), `object`)
        sink.write(json.toByteArray(charset("utf-8")))
    }

    /**
     * Never throws: any exception while decoding or parsing is logged along with the raw text, and
     * the method returns an empty ClickstreamInfo() instead.
     */
    override fun decode(source: ByteArray): ClickstreamInfo {
        try {
            val json = String(source, charset("utf-8"))
            val type = object : TypeToken<ClickstreamInfo>() {}.type
            return GsonInstrumentation.fromJson(Gson(), json, type)
        } catch (e: Exception) {
            timber.log.Timber.tag("ClickstreamV2").e(e)
            timber.log.Timber.tag("ClickstreamV2").d("ClickStreamInfoConverter, Exception: %s", String(source, charset("utf-8")))
        }
        return ClickstreamInfo()
    }
}
