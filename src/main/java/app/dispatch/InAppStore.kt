package app.dispatch

import com.clevertap.android.sdk.CleverTapInstanceConfig
import json.JsonArray
import store.StoreHolder

/**
 * Keeps the stored `inApp` array of the [StoreHolder]'s storage and appends new entries to it.
 */
class InAppStore(
    val config: CleverTapInstanceConfig,
    val holder: StoreHolder
) {

    /**
     * Loads the stored `inApp` array, appends [jsonArray]'s elements to it, and persists it.
     */
    @Synchronized
    fun enqueueAll(jsonArray: JsonArray) {
        // The returned array may be the cached instance, so the appends below can also change the
        // cache.
        val inApps = loadStore()
        for (i in 0 until jsonArray.length()) {
            // A failing element is skipped, and the remaining elements are still appended and
            // stored.
            try {
                inApps.put(jsonArray.get(i))
            } catch (e: Exception) {
                val accountId = config.a
                val message = e.message
                com.clevertap.android.sdk.a_2.b()
            }
        }

        // Nothing is persisted when no inAppStorage is attached.
        holder.inAppStorage?.storeInApps(inApps)
    }

    /**
     * Returns the cached array if it was already loaded, else reads and decrypts the stored
     * `inApp` value and caches it. A missing or blank value yields an empty array.
     */
    fun loadStore(): JsonArray {
        // Without storage, a fresh uncached empty array is returned on every call.
        val storage = holder.inAppStorage ?: return JsonArray()
        return storage.cachedInApps ?: run {
            val stored = storage.preferences.getString("inApp", "")
            val loaded = if (stored.isNullOrBlank()) {
                JsonArray()
            } else {
                val cryptHandler = storage.cryptHandler
                JsonArray(
                    cryptHandler.b_4.a(stored, cryptHandler.c)
                )
            }
            // The cache is set only after decrypting and parsing succeed, so a thrown error leaves
            // it unset and the next call retries.
            storage.cachedInApps = loaded
            loaded
        }
    }
}
