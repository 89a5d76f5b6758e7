/*
 * Adapts a Serializable payload to RxJava's Function. Indexes 0 to 5 call payload as a lambda on
 * the item. Any other index treats payload as a File and the item as a Bitmap, writes the bitmap
 * as PNG and returns that same File.
 */
package com.alsabex.selfcare.core.repository

import android.graphics.Bitmap
import com.alsabex.selfcare.model.bills.BillsItem
import io.reactivex.functions.Function
import java.io.IOException
import java.io.Serializable

class MultiMapper(
    val caseIndex: Int,
    val payload: Serializable
) : Function<Any?, Any?> {

    /**
     * RxJava's apply is declared to throw Exception, so an IOException here reaches the
     * subscriber's onError.
     */
    @Throws(IOException::class)
    override fun apply(t: Any): Any? {
        return when (caseIndex) {
            0 -> {
                payload as (Any?) -> List<*>
                payload(t)
            }
            1 -> {
                payload as (Any?) -> Any?
                payload(t)
            }
            2 -> {
                payload as (Any?) -> Boolean
                payload(t)
            }
            3 -> {
                payload as (Any?) -> BillsItem
                payload(t)
            }
            4 -> {
                payload as (Any?) -> BillsItem
                payload(t)
            }
            5 -> {
                payload as (Any?) -> Any?
                payload(t)
            }
            else -> {
                // Writes the bitmap as PNG into the given file and returns the file.
                payload as java.io.File
                t as Bitmap
                // Creates the file or truncates an existing one. A missing directory or no write
                // access throws before anything is written.
                val fos = java.io.FileOutputStream(payload)
                try {
                    // PNG is lossless, so Android ignores the quality value 80.
                    t.compress(Bitmap.CompressFormat.PNG, 80, fos)
                    fos.flush()
                } finally {
                    // Closing in finally releases the file handle even when compress or flush
                    // throws.
                    fos.close()
                }
                payload
            }
        }
    }
}
