package com.alsabex.cache

import bytesink.ByteSink
import bytesink.ByteSinks
import cachefs.CacheData
import cachefs.CacheFileSystem
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption

/**
 * CacheManager class handles file system operations related to caching.
 */
class CacheManager {

    /**
     * Must be assigned before writeFile is called; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    companion object {

        // File system holding the cache directory.
        lateinit var filesystem: CacheFileSystem

        /**
         * Writes data to a file in the cache directory.
         *
         * @param fileName The name of the file to write.
         * @param content The content to be written to the file.
         */
        @Throws(com.alsabex.cache.exceptions.GeneralCacheException::class)
        fun writeFile(fileName: String, content: CacheData) {
            filesystem.apply {
                // The data is written to a temporary file first and then moved into place.
                val write = { sink: ByteSink ->
                    content.writeTo(sink)
                }
                // The temp file is created in the destination directory so the move stays on one
                // file system, which ATOMIC_MOVE needs.
                val temp = File.createTempFile("cache_", null, directory)
                val destination = File(directory, fileName)

                val sink = ByteSinks.buffer(ByteSinks.fileSink(temp))
                try {
                    write(sink)
                } finally {
                    sink.close()
                }

                // Atomic move where available, plain rename otherwise.
                var renamed = true
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    Files.move(temp.toPath(), destination.toPath(), StandardCopyOption.ATOMIC_MOVE)
                } else {
                    renamed = temp.renameTo(destination)
                }
                // If the rename failed, this removes the leftover temp file; after a successful
                // move nothing remains at that path.
                temp.delete()
                if (!renamed) {
                    throw com.alsabex.cache.exceptions.GeneralCacheException("Could not move cache file into place: $fileName")
                }
            }
        }
    }
}
