package log;

/**
 * The app's log facade, {@link logging.Logger2}, under another name.
 */
public class Logger2 extends logging.Logger2 {

    protected Logger2() {
    }
}
