package cachekey

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.request.Options

class UriKeyer : Keyer<Uri> {

    override fun key(data: Uri, request: Options): String {
        return when (data.scheme) {
            ContentResolver.SCHEME_ANDROID_RESOURCE -> {
                // The resource may differ between night and day mode, so the night mode bits are part of the key.
                "$data-${request.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
            }
            else -> data.toString()
        }
    }
}
