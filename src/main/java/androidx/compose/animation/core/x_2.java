/*
 * Identity easing curve that also acts as a consumer logging the foreground rate-limit flag, plus
 * static helpers for list and map grouping, OID interning and field arithmetic.
 */
package androidx.compose.animation.core;

import java.util.ArrayList;
import java.util.HashMap;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.math.ec.ECFieldElement;

public final class x_2 implements Easing, io.reactivex.functions.Consumer {
    // Identity mapping.
    @Override
    public float transform(float fraction) {
        return fraction;
    }

    /**
     * Records the item and stores the value under the key, replacing any earlier value for that
     * key, then returns a new empty list for the next group.
     */
    public static ArrayList c(ArrayList list, String item, int key, HashMap map, ArrayList value, int capacity) {
        list.add(item);
        map.put(key, value);
        return new ArrayList(capacity);
    }

    public static ASN1ObjectIdentifier d(String identifier) {
        return (new ASN1ObjectIdentifier(identifier)).intern();
    }

    public static ECFieldElement e(ECFieldElement element, ECFieldElement first, ECFieldElement second) {
        return element.square().add(first).add(second);
    }

    public static void f(long value, StringBuilder builder, String suffix) {
        builder.append((Object)androidx.compose.ui.graphics.c1_2.i(value));
        builder.append(suffix);
    }

    @Override
    public void accept(Object input) {
        androidx.compose.foundation.contextmenu.c_2.x("App foreground rate limited ? : " + (Boolean)input);
    }
}
