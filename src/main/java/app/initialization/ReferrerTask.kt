package app.initialization

/** One read of the install referrer, with the store its result is written to. */
class ReferrerTask(@JvmField val store: ReferrerStore)
