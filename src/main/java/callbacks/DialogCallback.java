package callbacks;

/**
 * Told what the user did with a tooltip or dialog; each caller overrides the outcome it cares
 * about.
 */
public interface DialogCallback {

    /** The user confirmed. */
    default void onConfirmed() {
    }

    /** The tooltip or dialog was dismissed. */
    default void onDismissed() {
    }
}
