package datetime

import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

/**
 * Formats dates and times with a java.time pattern in the default locale.
 */
object DateFormatter {

    @JvmStatic
    fun format(temporal: TemporalAccessor, pattern: String): String =
        DateTimeFormatter.ofPattern(pattern).format(temporal)
}

/**
 * Formats this date or time with a java.time pattern, as [DateFormatter.format] does.
 */
fun TemporalAccessor.formatAs(pattern: String): String = DateFormatter.format(this, pattern)
