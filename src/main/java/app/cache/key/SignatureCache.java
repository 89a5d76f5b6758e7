/*
 * Holds one static, untyped ConcurrentHashMap that every caller in the process shares across
 * threads.
 */
package app.cache.key;

import java.util.concurrent.ConcurrentHashMap;

public final class SignatureCache {

    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
}
