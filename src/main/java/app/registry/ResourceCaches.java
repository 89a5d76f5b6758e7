/*
 * Holds two maps, one keyed by string and one keyed by a triple of classes, built eagerly unless
 * the constructor argument is 1. A second constructor reuses the same two fields to hold a cipher
 * text and an authentication tag as byte arrays.
 */
package app.registry;

import androidx.collection.ArrayMap;

import app.key.MultiClassKey;
import com.facebook.litho.t0_2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class ResourceCaches {
    public Serializable stringMap;
    public Object classMap;

    public ResourceCaches(int i) {
        if (i != 1) {
            this.stringMap = new HashMap<>();
            this.classMap = new ArrayMap<>();
        }
    }

    /**
     * Either map may be null after construction with 1, so each is checked before clearing.
     */
    public final synchronized void clear2() {
        Map map = (Map) this.stringMap;
        if (map != null) {
            map.clear();
        }
        map = (Map) this.classMap;
        if (map != null) {
            map.clear();
        }
    }

    public final void put2(Class cls, Class cls2, Class cls3, List list) {
        synchronized (((ArrayMap) this.classMap)) {
            ((ArrayMap) this.classMap).put(new MultiClassKey(cls, cls2, cls3), list);
        }
    }

    public final void putKeyed(t0_2 item) {
        // Null items are ignored; missing maps are created on first use, and an item is stored
        // under its field a only when that field is non-null.
        if (item == null) {
            return;
        }
        synchronized (this) {
            if (((Map) this.stringMap) == null) {
                this.stringMap = new HashMap<>();
            }
            if (((Map) this.classMap) == null) {
                this.classMap = new HashMap<>();
            }
            String str = item.a;
            if (str != null) {
                ((Map) this.stringMap).put(str, item);
            }
        }
    }

    public ResourceCaches(byte[] bArr, byte[] bArr2) {
        // If either array is null, an IllegalArgumentException is thrown; both arrays are stored
        // by reference, not copied.
        if (bArr == null) {
            throw new IllegalArgumentException("The cipher text must not be null");
        }
        this.stringMap = bArr;
        if (bArr2 != null) {
            this.classMap = bArr2;
            return;
        }
        throw new IllegalArgumentException("The authentication tag must not be null");
    }
}
