/*
 * Writes a bitmap as PNG into the constructor's file, overwriting it, and returns that file.
 */
package com.alsabex.selfcare.util

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

class SaveBitmapToFile(
    private val file: File
) : Function1<Bitmap, File?> {

    override fun invoke(p1: Bitmap): File? {
        val fileOutputStream = FileOutputStream(file)
        // PNG ignores the quality value of 80.
        try {
            // write the compressed bitmap to the target file.
            p1.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream)
            fileOutputStream.flush()
        } finally {
            // Closes the stream even if compress throws.
            fileOutputStream.close()
        }
        return file
    }
}
