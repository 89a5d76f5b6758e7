/*
 * Holds the given resolvers, empty by default, and asks the storage factory for a
 * recursion-tolerant lock when it is constructed.
 */
package app.storage

import app.storage2.StorageFactory

class SamResolverProvider(
    storageManager: StorageFactory,
    samWithReceiverResolvers: Iterable<Any> = emptyList()
) : SamResolver {

    private val resolvers = samWithReceiverResolvers

    init {
        storageManager.createRecursionTolerantLock()
    }
}
