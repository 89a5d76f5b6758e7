package logging;

/**
 * The same log facade as {@link Logger2}, under its older name.
 */
public class Logger extends Logger2 {

    protected Logger() {
    }
}
