/*
 * Passes Lockable calls through to a Lock, a ReentrantLock by default. Subclasses cannot override
 * unlock.
 */
package app.storage2

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockWrapper(val delegate: Lock) : Lockable {

    constructor() : this(ReentrantLock())

    override fun lock() = delegate.lock()

    override final fun unlock() = delegate.unlock()
}
