/*
 * Constructs a new DeletionRequest.Builder each time b is called.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.measurement.DeletionRequest;

public final class w_2 {
    public static void b() {
        new DeletionRequest.Builder();
    }
}
