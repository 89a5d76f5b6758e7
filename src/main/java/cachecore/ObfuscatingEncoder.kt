package cachecore

/**
 * Encoder of cache entries written in the obfuscated data mode: every byte is xored with the
 * repeating mode key, so decoding is the same step as encoding.
 */
class ObfuscatingEncoder : CacheEntry.Encoder {

    override fun encode(data: ByteArray): ByteArray = xor(data)

    override fun decode(data: ByteArray): ByteArray = xor(data)

    private fun xor(data: ByteArray): ByteArray =
        ByteArray(data.size) { i -> (data[i].toInt() xor KEY[i % KEY.size].toInt()).toByte() }

    private companion object {
        val KEY = "obfus_tx".toByteArray()
    }
}
