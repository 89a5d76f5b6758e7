/*
 * Maps a file to a FileProvider content URI, using the package name plus a fixed suffix as the
 * authority.
 */
package com.alsabex.selfcare.util

import android.app.Activity
import android.net.Uri
import java.io.File
import androidx.core.content.FileProvider

class FileToProviderUri(
    private val activity: Activity
) : Function1<File, Uri> {
    override fun invoke(p1: File): Uri {
        return FileProvider.getUriForFile(
            activity,
            activity.packageName + ".ui.profile.GenericFileProvider",
            p1
        )
    }
}
