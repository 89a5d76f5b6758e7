/*
 * Turns any non-null object into a Glide cache Key whose digest comes from the object's text and
 * whose equality and hash come from the object itself.
 */
package app.cache.key;


import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object object) {
        Preconditions.checkNotNull(object);
        this.object = object;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Only the toString output, encoded in Key.CHARSET, feeds the digest, so two objects that
        // are unequal by equals but print alike yield the same disk digest.
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public final boolean equals(Object anyObject) {
        if (anyObject instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) anyObject).object);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + this.object + '}';
    }
}
