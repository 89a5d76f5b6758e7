/*
 * Wraps another Glide Key together with an int so the pair forms one cache key; the digest,
 * equality and hash each combine both parts.
 */
package app.cache.key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.util.Util;
import com.bumptech.glide.load.Key;

public final class IntKey implements Key {

    public final int intValue;
    public final Key key;

    public IntKey(int intValue, Key key) {
        this.intValue = intValue;
        this.key = key;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.key.updateDiskCacheKey(messageDigest);
        // The int follows the wrapped key's bytes as four big-endian bytes, so 1 adds 00 00 00 01;
        // the wrapped key must be non-null here and in equals.
        byte[] intBytes = ByteBuffer.allocate(4).putInt(this.intValue).array();
        messageDigest.update(intBytes);
    }

    @Override
    public final boolean equals(Object anyObject) {
        if(!(anyObject instanceof IntKey)) {
            return false;
        }
        IntKey intKey = (IntKey) anyObject;
        return this.intValue == intKey.intValue && this.key.equals(intKey.key);
    }

    @Override
    public final int hashCode() {
        return Util.hashCode(this.key, this.intValue);
    }
}
