/*
 * Groups transcoder entries under string keys and answers which output types can be reached from a
 * given input type. getOrCreateEntries registers a key and returns its live list for callers to
 * append to; findMatching walks keys in registration order.
 */
package app.registry;

import app.resource.ResourceTranscoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CodecRegistry {
    public final HashMap entriesByKey = new HashMap<>();
    public final ArrayList keys = new ArrayList<>();

    /**
     * Returns the stored list, so the caller's additions are seen by later findMatching calls;
     * asking twice for a key returns the same list and does not duplicate the key.
     */
    public final synchronized List<CodecEntry<?, ?>> getOrCreateEntries(String str) {
        List list;
        if (!this.keys.contains(str)) {
            this.keys.add(str);
        }
        list = (List) this.entriesByKey.get(str);
        if (list == null) {
            list = new ArrayList<>();
            this.entriesByKey.put(str, list);
        }
        return list;
    }

    public final synchronized ArrayList findMatching(Class cls, Class cls2) {
        ArrayList list = new ArrayList<>();
        for (String key : (ArrayList<String>) this.keys) {
            List entries = (List) this.entriesByKey.get(key);
            if (entries == null) {
                continue;
            }
            for (CodecEntry entry : (List<CodecEntry>) entries) {
                // Example: an entry from CharSequence to String matches findMatching(String.class,
                // Object.class) and adds String once, however many entries share it.
                if (entry.inputType.isAssignableFrom(cls) && cls2.isAssignableFrom(entry.outputType) && !list.contains(entry.outputType)) {
                    list.add(entry.outputType);
                }
            }
        }
        return list;
    }

    public static final class CodecEntry<T, R> {
        public final ResourceTranscoder<T, R> encoder;
        public final Class<T> inputType;
        public final Class<R> outputType;

        public CodecEntry(Class<T> cls, Class<R> cls2, ResourceTranscoder<T, R> resourceTranscoder) {
            this.inputType = cls;
            this.outputType = cls2;
            this.encoder = resourceTranscoder;
        }
    }
}
