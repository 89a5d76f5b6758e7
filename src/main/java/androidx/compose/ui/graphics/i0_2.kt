/*
 * Gathers unrelated callbacks in one class. It holds an insets listener that sets a view's top
 * margin, a JSON reader that builds a BinaryImage, a CampaignRecord filter, and a task
 * continuation that always returns 403. The companion adds a call to scope.s0 for the Main pass, a
 * linear rescale, a Boolean lookup that throws on null, and a five-part StringBuilder join.
 */
package androidx.compose.ui.graphics

import android.text.TextUtils
import android.util.Base64
import android.util.JsonReader
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.input.pointer.PointerEventPass
import campaigns.CampaignRecord
import json.ReportParser
import lookup.IndexedValues
import mapping.CursorMapper
import report.BinaryImage
import report.ReportEncoding
import tasks.Task
import tasks.TaskContinuation
import java.io.IOException

class i0_2: androidx.core.view.z_2, ReportParser.ObjectParser, CursorMapper, TaskContinuation<Any?, Any?> {
    override fun a(view: View, insets: androidx.core.view.v1_2): androidx.core.view.v1_2 {
        // Field b_4 of the insets for type code 1 becomes the top margin, and the insets are
        // returned as given.
        val topInset = insets.a(1).b_4
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = topInset
        view.layoutParams = layoutParams
        return insets
    }

    @Throws(IOException::class)
    override fun b(reader: JsonReader?): Any? {
        val builder = BinaryImage.Builder()
        reader!!.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order, and unknown keys are skipped so extra fields do not
            // break parsing.
            when (reader!!.nextName()) {
                "size" -> builder.size = reader.nextLong()
                "name" -> {
                    val next = reader.nextString()
                    builder.name = next ?: throw NullPointerException("Null name")
                }
                "uuid" -> {
                    val decoded = reader.nextString()
                    // uuid arrives as Base64 without line wraps, and the decoded bytes are read as
                    // text in ReportEncoding.CHARSET.
                    val bytes = Base64.decode(
                        decoded,
                        Base64.NO_WRAP
                    )
                    builder.uuid = String(bytes, ReportEncoding.CHARSET)
                }
                "baseAddress" -> builder.baseAddress = reader.nextLong()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return builder.build()
    }

    override fun test(value: Any?): Boolean {
        val record = value as CampaignRecord
        // A record passes only if both its id and its content id are non-empty; TextUtils.isEmpty
        // counts null as empty.
        return !TextUtils.isEmpty(record.id()) && !TextUtils.isEmpty(record.content().id())
    }

    override fun then(task: Task<Any?>): Any? {
        return 403
    }

    companion object {
        @JvmStatic
        suspend fun c(scope: androidx.compose.ui.input.pointer.c_2) =
            scope.s0(PointerEventPass.Main)

        /**
         * For example, d(5, 2, 3, 1) gives (5 - 2) * 3 + 1 = 10.
         */
        @JvmStatic
        fun d(
            value: Float,
            start: Float,
            scale: Float,
            offset: Float
        ) = ((value - start) * scale + offset)

        @JvmStatic
        fun f(values: IndexedValues.Reader, index: Int, expression: String): Boolean {
            val value = values.getBoolean(index)
            return value ?: throw NullPointerException(expression)
        }

        @JvmStatic
        fun e(part1: String, part2: String, part3: String, part4: String, part5: String) : StringBuilder {
            return StringBuilder(part1).append(part2).append(part3).append(part4).append(part5)
        }
    }
}
