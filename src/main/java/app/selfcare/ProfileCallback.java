package app.selfcare;

/**
 * Marks a listener of the profile details that is registered together with the handler it runs
 * on.
 */
public interface ProfileCallback {
}
