/*
 * Overrides next so iteration reads every second buffer slot.
 */
package app.collections

class ArrayIterator<K, V> : PlayerReadyListener<K, V, V>() {
    /**
     * Moves index forward by two and returns the slot before it, so from index 0 it returns
     * buffer[1].
     */
    override fun next(): V {
        index += 2
        return buffer[index - 1] as V
    }
}
