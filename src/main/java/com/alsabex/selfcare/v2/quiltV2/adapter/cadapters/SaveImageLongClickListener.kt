/*
 * Saves a tile's bitmap through ImageTileAdapter.saveBitmapToGallery on a long press. On Android 6
 * through 10 it first checks that storage write permission is granted, and if not it saves nothing
 * and calls w_2.c instead.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity

class SaveImageLongClickListener(
    private val adapter: ImageTileAdapter,
    private val bitmap: Bitmap
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {

        // Android 11 and later save through MediaStore with no permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ImageTileAdapter.saveBitmapToGallery(v.context, bitmap)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(
                    v.context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                ImageTileAdapter.saveBitmapToGallery(v.context, bitmap)
            } else {
                // No save happens on this press. The view's context is cast to AppCompatActivity,
                // so it must be one or the cast throws.
                androidx.appcompat.widget.w_2.c(
                    v.context as AppCompatActivity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                )
            }
        } else {
            // Below Android 6 there are no runtime permissions to check.
            ImageTileAdapter.saveBitmapToGallery(v.context, bitmap)
        }

        // Returning true consumes the long press, so no click fires afterwards.
        return true
    }

}
