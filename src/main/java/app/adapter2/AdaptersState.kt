/*
 * Maps each list position to the index of the first delegate that accepts its item, and caches
 * that index per position.
 */
package app.adapter2

data class AdaptersState(
    val adapters: List<IDelegateAdapter<Any>>,
    val data: List<Any>
) {
    val viewTypeCache: Array<Int?> = Array<Int?>(data.size) { -1 }

    fun findAdapterIndex(index: Int): Int {
        val cache = viewTypeCache[index]
        if (cache != null && cache != -1) return cache
        val value =
            adapters.withIndex()
                .find { it.value.isForPosition(data, index) }
                ?.index ?: -1
        // A cached -1 means the position is not yet resolved. A position that no delegate accepts
        // throws here instead of returning -1.
        if (value != -1)
            viewTypeCache[index] = value
        else
            throw IllegalStateException("Provide adapter for type ${data[index]::class.java} at position: $index")
        return value
    }
}
