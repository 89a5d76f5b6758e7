/*
 * Contains one static method, a, whose body is empty.
 */
package androidx.compose.foundation.text.input.internal;

public final class y_2 {
    public static void a() {
    }
}
