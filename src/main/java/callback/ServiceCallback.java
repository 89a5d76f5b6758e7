package callback;

/**
 * Told whether the connection to the vision service came up or went down.
 */
public interface ServiceCallback {
    /** The service is connected and ready. */
    void onSuccess();

    /** The service could not be reached or has disconnected. */
    void onFailure();
}
