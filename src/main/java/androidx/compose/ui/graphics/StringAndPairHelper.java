/*
 * Joins several unrelated callbacks in one class: static string and map helpers, a one-argument
 * apply that encodes an event to bytes, a two-argument apply that builds a value from a name and
 * an object, an f that forwards a container to TransportRegistrar, and a piecewise curve g on
 * doubles. The constructor's int is not stored, so each instance behaves the same whichever
 * callback is used.
 */
package androidx.compose.ui.graphics;

import com.google.firebase.datatransport.TransportRegistrar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class StringAndPairHelper implements androidx.compose.ui.graphics.colorspace.i_2, kn.s_2.a_2, io.reactivex.functions.BiFunction, an.f_2, yq.f_2 {
    public StringAndPairHelper(int kind) {}

    public static String concatClassName(Object object, String prefix) {
        // Appends the runtime class name, e.g. prefix "id:" with a String gives
        // "id:java.lang.String".
        return prefix.concat(object.getClass().getName());
    }

    public static String appendAndBuild(StringBuilder builder, String text, char suffix) {
        // The builder is changed in place and also returned as text, so the caller's builder keeps
        // the appended characters.
        builder.append(text);
        builder.append(suffix);
        return builder.toString();
    }

    public static Map singletonMap(String key, String value) {
        // Gives a one-entry read-only Kotlin map.
        return MapsKt.mapOf(new Pair<>(key, value));
    }

    @Override
    public Object apply(Object input) {
        rs.a_2 event = (rs.a_2) input;
        sr.e encoder = com.google.firebase.messaging.v_2.a;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            encoder.a(stream, event);
        } catch (IOException ignored) {
            // Encoding failures are ignored; whatever was written is returned.
        }
        // May hold partial output, or be empty, when encoding threw.
        return stream.toByteArray();
    }

    @Override
    public Object f(yq.v_2 container) {
        return TransportRegistrar.a(container);
    }

    @Override
    public double g(double x) {
        double magnitude;
        // The curve is computed on the absolute value, and the sign is put back at the end.
        if (x < 0.0) {
            magnitude = -x;
        } else {
            magnitude = x;
        }
        double divisor;
        // At or above the threshold the power branch runs, e.g. x=1.0 gives pow=1,
        // 1-0.0521327=0.9478673, divided by 0.9478673 gives 1.0.
        if (magnitude >= 0.0031308049535603718) {
            magnitude = Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095;
            divisor = 0.9478672985781991;
        } else {
            // Below the threshold the curve is linear, e.g. x=0.001 divided by 0.0773994 gives
            // about 0.01292.
            divisor = 0.07739938080495357;
        }
        // copySign keeps negatives mirrored, so g(-1.0) is -1.0; x=0.0 stays 0.0.
        return Math.copySign(magnitude / divisor, x);
    }

    @Override
    public Object apply(Object first, Object second) {
        // Both casts throw ClassCastException if the arguments are other types.
        String name = (String) first;
        ms.h_2 value = (ms.h_2) second;
        return new gs.e(name, value);
    }
}
