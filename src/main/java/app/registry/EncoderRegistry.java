/*
 * Pairs each ResourceEncoder with the class it handles; entries sit in a plain list with no lookup
 * here.
 */
package app.registry;

import app.resource.ResourceEncoder;

import java.util.ArrayList;

public final class EncoderRegistry {
    public final ArrayList entries = new ArrayList<>();

    public static final class EncoderEntry<T> {
        public final ResourceEncoder<T> encoder;
        public final Class<T> type;

        public EncoderEntry(Class<T> cls, ResourceEncoder<T> encoder) {
            this.type = cls;
            this.encoder = encoder;
        }
    }
}
