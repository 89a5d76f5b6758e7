/*
 * Formats a java.util.logging record as its raw message only, with no level, time or parameter
 * substitution.
 */
package app.logging2

import java.util.logging.Formatter
import java.util.logging.LogRecord

class LogRecordFormatter : Formatter() {
    override fun format(record: LogRecord): String {
        return record.getMessage()
    }
}
