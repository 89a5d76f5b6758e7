package dates

import com.alsabex.selfcare.util.SelfCareUtils

/**
 * Whole days from [since] to this time, both in epoch milliseconds; a negative span gives a
 * negative count.
 */
fun Long.daysSeconds(since: Long): Long = SelfCareUtils.daysBetween(since, this)
