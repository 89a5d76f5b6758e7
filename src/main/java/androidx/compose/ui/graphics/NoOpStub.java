package androidx.compose.ui.graphics;

/**
 * Holds one static method whose body is empty, so calling it has no effect.
 */
public final class NoOpStub {

    // Intentionally empty.
    public static void doNothing() {
    }
}
