package com.alsabex.cache

import okio.BufferedSink
import okio.buffer
import okio.sink
import android.os.Build
import com.alsabex.cache.exceptions.GeneralCacheException
import java.io.File
import java.nio.file.StandardCopyOption
import kotlin.io.path.moveTo
import storage.CacheFilesystem
import storage.CacheWriter

object CacheFiles {

    lateinit var filesystem: CacheFilesystem

    /**
     * Writes the data of [action] into a `.tmp` file in the cache directory and then moves that file
     * to [toFileName].
     *
     * @param toFileName the filename of the cached file
     * @param action writes the data into the cache file
     */
    @Throws(GeneralCacheException::class)
    fun write(toFileName: String, action: CacheWriter) {
        // Reading the lateinit throws if filesystem was never assigned.
        val filesystem = filesystem
        val consumer: (BufferedSink) -> Unit = { sink -> action.write(sink) }
        // The temp file sits in the target directory so the move stays on one filesystem, as
        // ATOMIC_MOVE requires.
        val cacheFile = File.createTempFile("cache_", null, filesystem.directory)
        val targetFile = File(filesystem.directory, toFileName)
        val bufferedSink = cacheFile.sink().buffer()
        try {
            consumer(bufferedSink)
            bufferedSink.flush()

            // The java.nio.file move is only available from API 26; older devices fall back to
            // renameTo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cacheFile.toPath().moveTo(targetFile.toPath(), StandardCopyOption.ATOMIC_MOVE)
            } else {
                cacheFile.renameTo(targetFile)
            }
        } finally {
            // After a successful move this finds nothing; after a failed write or move it removes
            // the leftover temp file.
            cacheFile.delete()
            bufferedSink.close()
        }
    }
}
