package dialogs;

/**
 * Told when a tooltip or dialog is dismissed.
 */
public interface DialogCallback {
    void onDismiss();
}
