package taskchain;

/**
 * Receiver of a task chain's outcome. TaskChain reads the download result listener from the
 * download manager that registers itself here.
 */
public interface SecurityStore {
}
