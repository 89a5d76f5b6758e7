/*
 * RandomSource backed by the calling thread's ThreadLocalRandom.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : app.random.platform.RandomSource() {
    /**
     * Returns a value from i inclusive up to 0x5f exclusive. i must be below 0x5f or the call
     * throws.
     */
    override fun nextChar(i: Int): Int = ThreadLocalRandom.current().nextInt(i, 0x5f)

    override fun nextLong2(): Long = ThreadLocalRandom.current().nextLong(0L, 0x7fffffffffffffffL)

    override fun getRandom(): Random = ThreadLocalRandom.current()
}
