package logging;

import timber.log.Timber;

/**
 * The app's log facade. Every call hands the message on to Timber, which passes it to each planted
 * {@link LogTree}; nothing is written until a tree is planted.
 */
public class Logger2 {

    protected Logger2() {
    }

    /**
     * A destination for log messages. Subclasses receive each message in log(priority, tag,
     * message, throwable).
     */
    public abstract static class LogTree extends Timber.Tree {
    }

    /**
     * Logs under one tag; the tag applies to each call made through this object.
     */
    public static class Tagged {

        private final String tag;

        public Tagged(String tag) {
            this.tag = tag;
        }

        private Timber.Tree tree() {
            return Timber.tag(tag);
        }

        public void log(Object message, Object... args) {
            tree().d(String.valueOf(message), args);
        }

        public void d(String message, Object... args) {
            tree().d(message, args);
        }

        public void debug(String message, Object... args) {
            tree().d(message, args);
        }

        public void debug(Throwable t) {
            tree().d(t);
        }

        public void info(String message, Object... args) {
            tree().i(message, args);
        }

        public void verbose(String message, Object... args) {
            tree().v(message, args);
        }

        public void warn(String message, Object... args) {
            tree().w(message, args);
        }

        public void warning(String message, Object... args) {
            tree().w(message, args);
        }

        public void error(String message, Object... args) {
            tree().e(message, args);
        }

        public void error(Throwable t) {
            tree().e(t);
        }

        public void error(Throwable t, String message, Object... args) {
            tree().e(t, message, args);
        }

        public void logException(Throwable t) {
            tree().e(t);
        }
    }

    public static void plant(LogTree tree) {
        Timber.plant(tree);
    }

    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    public static Tagged withTag(String tag) {
        return new Tagged(tag);
    }

    public static Tagged forTag(String tag) {
        return new Tagged(tag);
    }

    public static Tagged getLogger(String tag) {
        return new Tagged(tag);
    }

    public static Tagged get(String tag) {
        return new Tagged(tag);
    }

    // Debug

    public static void d(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void d(Throwable t, String message, Object... args) {
        Timber.d(t, message, args);
    }

    public static void d(Throwable t) {
        Timber.d(t);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void debug(Throwable t) {
        Timber.d(t);
    }

    public static void log(Object message, Object... args) {
        Timber.d(String.valueOf(message), args);
    }

    public static void logD(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void logMessage(Object message) {
        Timber.d(String.valueOf(message));
    }

    // Verbose

    public static void v(String message, Object... args) {
        Timber.v(message, args);
    }

    public static void verbose(String message, Object... args) {
        Timber.v(message, args);
    }

    // Info

    public static void i(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void i(Throwable t, String message, Object... args) {
        Timber.i(t, message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void logI(String message, Object... args) {
        Timber.i(message, args);
    }

    /**
     * Logs a message that must always be seen, such as the start of a session, at info level.
     */
    public static void f(String message, Object... args) {
        Timber.i(message, args);
    }

    // Warning

    public static void w(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void w(Throwable t) {
        Timber.w(t);
    }

    public static void warn(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void warn(Throwable t) {
        Timber.w(t);
    }

    public static void logw(String message, Object... args) {
        Timber.w(message, args);
    }

    // Error

    public static void e(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void e(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void e(Throwable t) {
        Timber.e(t);
    }

    public static void error(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void error(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void error(Throwable t) {
        Timber.e(t);
    }

    public static void logE(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void logError(String message) {
        Timber.e(message);
    }

    public static void logError(Throwable t) {
        Timber.e(t);
    }

    public static void errorLog(Throwable t) {
        Timber.e(t);
    }

    public static void logErrorMessage(String message) {
        Timber.e(message);
    }

    public static void logThrowable(Throwable t) {
        Timber.e(t);
    }

    public static void logException(Throwable t) {
        Timber.e(t);
    }

    public static void logException(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void exception(Throwable t) {
        Timber.e(t);
    }

    public static void exception(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }
}
