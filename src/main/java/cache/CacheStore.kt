package cache

import java.util.UUID

/**
 * Makes the random (version 4) UUID strings that requests and new items are tagged with; every
 * call gives a new one.
 */
object CacheStore {

    @JvmStatic
    fun generateId(): String = UUID.randomUUID().toString()

    @JvmStatic
    fun getUuid(): String = generateId()

    @JvmStatic
    fun getUserId(): String = generateId()

    @JvmStatic
    fun nextId(): String = generateId()

    @JvmStatic
    fun nextUuid(): String = generateId()

    @JvmStatic
    fun newRandomId(): String = generateId()

    @JvmStatic
    fun requestId(): String = generateId()

    /** The current time in milliseconds since the epoch. */
    @JvmStatic
    fun timestamp(): Long = System.currentTimeMillis()

    @JvmStatic
    fun current(): String = generateId()

    @JvmStatic
    fun defaultId(): String = generateId()

    @JvmStatic
    fun getCachedValue(): String = generateId()

    @JvmStatic
    fun getCacheTimestamp(): String = generateId()

    @JvmStatic
    fun getBssCirclesId(): String = generateId()
}
