package com.alsabex.selfcare.v2.quiltV2.repo

import cachecore.CacheEntry
import com.alsabex.cache.CacheFiles
import com.alsabex.cache.exceptions.CacheUnavailableException
import okio.buffer
import okio.source
import java.io.File

/**
 * Resolves path under the cache directory; a missing file throws CacheUnavailableException before
 * anything is opened.
 */
internal object ReadCacheEntry: (String) -> CacheEntry {

    override fun invoke(path: String): CacheEntry {
        val cacheFile = File(CacheFiles.filesystem.directory, path)
        if (!cacheFile.exists())
            throw CacheUnavailableException(path)
        return ReadCacheFile(cacheFile.source().buffer())
    }

}
