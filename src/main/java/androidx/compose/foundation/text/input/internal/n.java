/*
 * Holds one static method, c, whose body is empty.
 */
package androidx.compose.foundation.text.input.internal;

public final class n {
    public static void c() {
    }
}
