/*
 * Declares debug, error and info logging, each taking one string.
 */
package app.screen;

public interface LogSink {
    void logDebug(String str);

    void logError(String str);

    void logInfo(String str);
}
