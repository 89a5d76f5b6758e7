/*
 * Static helpers append two values to a builder, read a parcelable into a list, or compute a
 * linear sum. A consumer logs how many messages a fetched response carried.
 */
package androidx.compose.animation.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.compose.ui.graphics.Path;

import java.util.ArrayList;
import java.util.Locale;

import messages.Response2;

public final class n0_2 implements io.reactivex.functions.Consumer {
    public static void a(androidx.compose.ui.graphics.y0_2 target, Path path) {
        target.f(path, 1);
    }

    // Reads one item into the list and returns the advanced position.
    public static int b(Parcelable.Creator creator, Parcel parcel, ArrayList list, int position, int step) {
        // Reads from the parcel's current position; the position argument is only returned plus
        // step, so 4 and 2 give 6.
        list.add(creator.createFromParcel(parcel));
        return position + step;
    }

    public static long c(long value, long multiplier, long offset, long extra) {
        // Example: c(3, 4, 5, 6) = 3*4 + 5 + 6 = 23; a result past the long range wraps around.
        return value * multiplier + offset + extra;
    }

    public static String d(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String e(StringBuilder builder, boolean value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    @Override
    public void accept(Object input) {
        Response2 response = (Response2)input;
        androidx.compose.foundation.contextmenu.c_2.x(String.format(Locale.US, "Successfully fetched %d messages from backend", response.getMessagesList().size()));
    }
}
