package com.alsabex.selfcare.util

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

object SystemUtils {

    const val SIZE_1024 = 1024L

    /**
     * Size of the content at [uri], in bytes divided by [unit]; 0 when the size cannot be read.
     */
    @JvmStatic
    fun getImageSize(context: Context, uri: Uri, unit: Int): Long {
        var bytes = 0L
        context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            val column = cursor.getColumnIndex(OpenableColumns.SIZE)
            if (column >= 0 && cursor.moveToFirst() && !cursor.isNull(column)) {
                bytes = cursor.getLong(column)
            }
        }
        if (bytes == 0L) {
            context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { descriptor ->
                bytes = descriptor.length.coerceAtLeast(0L)
            }
        }
        return if (unit > 0) bytes / unit else bytes
    }
}
