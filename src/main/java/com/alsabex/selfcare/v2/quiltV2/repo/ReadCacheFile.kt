/*
 * Reads a cache file into a CacheEntry field by field: a short header marker, a short version,
 * then createdAt, maxAgeMillis, keyHash and dataLength as longs, and finally that many data bytes.
 * Read failures become GeneralCacheException, and a wrong version or an expired entry raises
 * CacheOutdatedException.
 */
package com.alsabex.selfcare.v2.quiltV2.repo

import cachecore.ObfuscatingEncoder
import cachecore.CacheEntry
import com.alsabex.cache.exceptions.CacheOutdatedException
import com.alsabex.cache.exceptions.GeneralCacheException
import okio.BufferedSource
import java.io.IOException
import java.util.Date

/**
 * Takes a the opened cache file and reads the actual bytes into a CacheEntry
 */
internal object ReadCacheFile: (BufferedSource) -> CacheEntry {
    override fun invoke(cacheFile: BufferedSource): CacheEntry {
        val ce = CacheEntry(ObfuscatingEncoder())
        try {
            // file header marker
            if (-16383 != cacheFile.readShort().toInt())
                throw IOException("not a valid cache file")
        } catch (e: IOException) {
            throw GeneralCacheException(e)
        }
        try {
            // Only version 1 is accepted.
            if (1 != cacheFile.readShort().toInt())
                throw CacheOutdatedException()
        } catch (e: IOException) {
            throw GeneralCacheException("unable to read file version info")
        }
        try {
            ce.createdAt = cacheFile.readLong()
            ce.maxAgeMillis = cacheFile.readLong()
            ce.keyHash = cacheFile.readLong()
            // Expiry is checked before the payload is read, and a maxAgeMillis of zero or less
            // never expires. For example, an entry created at 1000 with a max age of 500 is
            // outdated from time 1500 on.
            if (ce.maxAgeMillis > 0 && Date().time - ce.createdAt >= ce.maxAgeMillis)
                throw CacheOutdatedException()
            ce.dataLength = cacheFile.readLong()
            ce.data = cacheFile.readByteArray(ce.dataLength)
        } catch (e: IOException) {
            throw GeneralCacheException(e)
        }
        return ce
    }
}
