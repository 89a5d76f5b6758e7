/*
 * Keys a file by its path, appending lastModified when enabled so that a changed file gets a new
 * key.
 */
package cachekey

import coil.request.Options
import java.io.File

class FileKeyer(val useLastModified: Boolean) : Keyer<File> {

    override fun key(data: File, request: Options): String {
        return when {
            useLastModified -> "${data.path}:${data.lastModified()}"
            else -> data.path
        }
    }
}
