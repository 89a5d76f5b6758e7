/*
 * Holds decoder entries in a list and finds the first one whose data type accepts a requested
 * class.
 */
package app.registry;

import app.resource.ResourceDecoder;

import java.util.ArrayList;

public final class DecoderRegistry {
    public final ArrayList entries = new ArrayList<>();

    /**
     * The first match in list order wins, so earlier entries take priority; an entry for Object
     * matches any class. Returns null when nothing matches.
     */
    public final synchronized <Z> ResourceDecoder<Z> findDecoder(Class<Z> cls) {
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            DecoderEntry decoderEntry = (DecoderEntry) this.entries.get(i);
            if (decoderEntry.dataType.isAssignableFrom(cls)) {
                return decoderEntry.decoder;
            }
        }
        return null;
    }

    public static final class DecoderEntry<T> {
        public final ResourceDecoder<T> decoder;
        public final Class<T> dataType;

        public DecoderEntry(Class<T> cls, ResourceDecoder<T> resourceDecoder) {
            this.dataType = cls;
            this.decoder = resourceDecoder;
        }
    }
}
