/*
 * Shows a SizedImageCard whose image arrives as a Base64 string, decodes it and scales it to the
 * card's width and height. A long press saves that bitmap to the device's picture gallery. bind
 * decodes and displays the image, then attaches a SaveImageLongClickListener holding the same
 * bitmap, and that listener calls back into the companion's saveBitmapToGallery. Saving takes one
 * of two MediaStore paths by OS version: a pending row under Pictures on Android 10 and later, or
 * on older versions a file in the external storage root that is registered after writing. Errors
 * during decoding or saving are printed and otherwise swallowed.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.cards2.SizedImageCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.ImageUtils
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import databinding.ImageTileBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import java.io.File
import java.io.FileOutputStream
import androidx.viewbinding.ViewBindings

class ImageTileAdapter(val viewModel: QuiltDelegate) : BindingDelegate() {

    override val layoutId: Int get() {
        return R.layout.layout_quilt_component_tile_image_downloadable
    }

    override fun matchesItem(item: Any): Boolean {
        return item is SizedImageCard
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as DelegateViewHolder.BindingViewHolder<*>
        val card = item as SizedImageCard

        val image = card.data

        try {
            if (image != null) {

                val imageAsString = image.imageUrl
                val width = image.width
                val height = image.height

                var bitmap: Bitmap? = null

                // Decoding runs only when the string, width and height are all present. Otherwise
                // the view is left untouched, so a recycled holder keeps its earlier image and
                // long-press listener.
                if (imageAsString != null && width != null && height != null) {

                    // Base64.decode throws IllegalArgumentException on malformed input, and the
                    // outer catch absorbs it.
                    val decodedByte: ByteArray =
                        Base64.decode(imageAsString, Base64.DEFAULT)

                    val decodedBitmap = BitmapFactoryInstrumentation.decodeByteArray(
                        decodedByte,
                        0,
                        decodedByte.size
                    )

                    // decodeByteArray gives null for bytes that are not a recognised image format,
                    // and then nothing is shown.
                    if (decodedBitmap != null) {
                        // Scales to exactly width by height and ignores the aspect ratio. A 100x50
                        // decode with width 200 and height 100 becomes 200x100, but with height
                        // 200 it is stretched to 200x200. Passing false turns off filtering.
                        bitmap = Bitmap.createScaledBitmap(decodedBitmap, width, height, false)
                    }

                }

                if (bitmap != null) {
                    with(holder.binding as ImageTileBinding) {
                        this.imageView.setImageBitmap(bitmap)
                        // The listener captures this scaled bitmap, so a long press saves what is
                        // displayed and not the original decoded size.
                        this.imageView.setOnLongClickListener(SaveImageLongClickListener(this@ImageTileAdapter, bitmap))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Fails fast with the resource name of image_view if the inflated layout lacks it.
     */
    override fun createBinding(view: View): androidx.viewbinding.ViewBinding {
        val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.image_view)
        if (imageView == null) {
            val resourceName = view.resources.getResourceName(R.id.image_view)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return ImageTileBinding(view as ConstraintLayout, imageView)
    }

    companion object {

        fun saveBitmapToGallery(context: Context, bitmapToSave: Bitmap) {

            var isSaved = false
            try {
                // The name is a fixed prefix plus the millisecond clock, so two saves in the same
                // millisecond get the same name.
                val fileName = "circles_" + System.currentTimeMillis()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val contentValues = ImageUtils.createImageValues()
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    contentValues.put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES
                    )
                    // IS_PENDING keeps the new row hidden from other apps until the bytes are
                    // written.
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, true)

                    val imageUri = context.contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValues
                    )
                    // insert can return null. In that case nothing is written, isSaved stays false
                    // and no toast appears.
                    imageUri?.let {
                        val outputStream = context.contentResolver.openOutputStream(it)
                        ImageUtils.compressBitmapToStream(bitmapToSave, outputStream)
                        // Clearing IS_PENDING and then calling update makes the finished image
                        // visible in the gallery.
                        contentValues.put(MediaStore.Images.Media.IS_PENDING, false)
                        context.contentResolver.update(imageUri, contentValues, null, null)
                        isSaved = true
                    }

                } else {
                    // This branch writes straight into the external storage root, which needs
                    // WRITE_EXTERNAL_STORAGE. SaveImageLongClickListener checks that permission on
                    // these API levels.
                    val dir = File(Environment.getExternalStorageDirectory().toString())
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    val imageFile = File(dir, "$fileName.jpeg")
                    // use closes the stream even if compression throws. The row is inserted only
                    // after compression, so DATA points at a written file.
                    FileOutputStream(imageFile).use { fileOutputStream ->

                        ImageUtils.compressBitmapToStream(bitmapToSave, fileOutputStream)

                        val contentValues = ImageUtils.createImageValues()
                        contentValues.put(MediaStore.Images.Media.DATA, imageFile.absolutePath)
                        context.contentResolver.insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            contentValues
                        )
                    }

                    isSaved = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The toast appears only after a completed save, never after a caught exception.
            if (isSaved) Toast.makeText(
                context.applicationContext,
                context.getString(R.string.save_qr_code_success),
                Toast.LENGTH_SHORT
            ).show()

        }

    }

}
