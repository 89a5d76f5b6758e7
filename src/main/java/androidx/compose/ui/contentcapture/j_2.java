/*
 * Declares one static method, b, whose body is empty.
 */
package androidx.compose.ui.contentcapture;

public final class j_2 {
    public static void b() {
    }
}
