package androidx.datastore.preferences.protobuf

/**
 * Common supertype of the local stores, data sources and helpers that keep no shared state of
 * their own.
 */
open class l_2
