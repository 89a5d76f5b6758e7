package androidx.compose.ui.graphics;

/**
 * Holds one static method whose body is empty, so calling it has no effect.
 */
public final class NoOpMarker {

    // Intentionally empty.
    public static void doNothing() {
    }
}
