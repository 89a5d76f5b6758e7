package cachecore

import okio.BufferedSink
import storage.CacheWriter

/**
 * One cached response as stored on disk: a header marker and version, when it was created, how
 * long it stays valid (0 or less: always), the key hash of its data mode, and the data as its
 * encoder stores it.
 */
class CacheEntry(var encoder: Encoder = Encoder.Plain) : CacheWriter {

    /**
     * Turns the data into the stored bytes and back. It must keep the length, since the stored
     * length is that of the data.
     */
    interface Encoder {
        fun encode(data: ByteArray): ByteArray
        fun decode(data: ByteArray): ByteArray

        /** Stores the data as it is. */
        object Plain : Encoder {
            override fun encode(data: ByteArray): ByteArray = data
            override fun decode(data: ByteArray): ByteArray = data
        }
    }

    var createdAt: Long = 0L
    var maxAgeMillis: Long = 0L
    var keyHash: Long = 0L
    var dataLength: Long = 0L
    var data: ByteArray = ByteArray(0)

    /**
     * Writes the entry in the order it is read back: marker, version, createdAt, maxAgeMillis,
     * keyHash, dataLength, then the encoded data.
     */
    override fun write(sink: BufferedSink) {
        sink.writeShort(HEADER_MARKER)
        sink.writeShort(VERSION)
        sink.writeLong(createdAt)
        sink.writeLong(maxAgeMillis)
        sink.writeLong(keyHash)
        sink.writeLong(dataLength)
        sink.write(encoder.encode(data))
    }

    private companion object {
        const val HEADER_MARKER = -16383
        const val VERSION = 1
    }
}
