package app.settings

import android.graphics.drawable.Drawable
import com.alsabex.selfcare.data.local.application.SpecialEventDetails
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import logging.Logger2
import java.io.File
import java.io.IOException

/**
 * Fetches the theme header icon into file and, once the file is written, records its path under
 * "theme_header_icon_file_path". A failed fetch or copy leaves the recorded path as it was.
 */
class ThemeHeaderIconTask(
    private val owner: SettingsSyncHandler,
    private val iconUrl: String,
    private val file: File,
    private val store: SpecialEventDetails
) : Runnable {

    override fun run() {
        Glide.with(owner.context)
            .downloadOnly()
            .load(iconUrl)
            .into(object : CustomTarget<File>() {
                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    try {
                        resource.copyTo(file, overwrite = true)
                        store.putString("theme_header_icon_file_path", file.absolutePath, false)
                    } catch (e: IOException) {
                        Logger2.d(e)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }
}
