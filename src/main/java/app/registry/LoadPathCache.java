/*
 * Caches load paths keyed by a triple of classes, storing a shared placeholder path when none
 * exists so that a known absence can also be cached.
 */
package app.registry;

import androidx.collection.ArrayMap;
import androidx.compose.ui.graphics.j0_2;

import app.key.MultiClassKey;
import app.load.DecodePathEntry;
import app.load.LoadPath;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class LoadPathCache {
    // Stored in place of a missing load path.
    public static final LoadPath<?, ?, ?> EMPTY_PATH = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePathEntry(Object.class, Object.class, Object.class, Collections.emptyList(), new j0_2(), null)), null);
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
    public final AtomicReference<MultiClassKey> lastKey = new AtomicReference<>();

    public final void put(Class<?> cls, Class<?> cls2, Class<?> cls3, LoadPath<?, ?, ?> loadPath) {
        // Writes lock on the map itself, not on this object.
        synchronized (this.cache) {
            ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> map = this.cache;
            MultiClassKey multiClassKey = new MultiClassKey(cls, cls2, cls3);
            // A null path becomes EMPTY_PATH, which keeps a cached absence distinguishable from a
            // key never stored.
            if (loadPath == null) {
                loadPath = EMPTY_PATH;
            }
            map.put(multiClassKey, loadPath);
        }
    }
}
