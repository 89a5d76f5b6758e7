/*
 * Sets memory cache sizes once, at class load, from the JVM's maximum heap.
 */
package app.memory;

import cache.CacheStore;

public final class MemoryCacheConfig {

    public static volatile CacheStore cache;
    public static final int cacheSizeBytes;
    public static final int maxEntries;

    static {
        int heapBytes = (int) Math.min(Runtime.getRuntime().maxMemory(), 2147483647L);
        // A heap above 16 MiB gets three quarters (64 MiB gives 48 MiB), otherwise half. Dividing
        // before multiplying keeps the int from overflowing.
        cacheSizeBytes = heapBytes > 16777216L ? (heapBytes / 4) * 3 : heapBytes / 2;
        maxEntries = 384;
    }
}
