package callback;

/**
 * Told by a page of a flow that the user's choice went through, with the text that now describes
 * it.
 */
public interface ActionCallback {
    void onSelected(String description);
}
