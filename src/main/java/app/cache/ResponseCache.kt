package app.cache

import java.io.File

/**
 * The folder that cached server responses are written to; it is created when missing.
 */
class ResponseCache(val directory: File) {
    init {
        directory.mkdirs()
    }
}
