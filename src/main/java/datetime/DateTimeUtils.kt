package datetime

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Converts instants to date-times in a time zone; a null zone means the device's.
 */
object DateTimeUtils {

    @JvmStatic
    fun toZonedDateTime(zone: ZoneId?, instant: Instant): ZonedDateTime =
        ZonedDateTime.ofInstant(instant, zone ?: ZoneId.systemDefault())

    @JvmStatic
    fun toDateTime(zone: ZoneId?, instant: Instant): LocalDateTime =
        LocalDateTime.ofInstant(instant, zone ?: ZoneId.systemDefault())

    @JvmStatic
    fun convert(zone: ZoneId?, instant: Instant): LocalDateTime = toDateTime(zone, instant)
}
