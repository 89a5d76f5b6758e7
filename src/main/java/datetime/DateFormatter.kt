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
