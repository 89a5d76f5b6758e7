package app.referral2

import java.util.Date

/**
 * One device order of the user; capacity is the "capacity" value of the order.
 */
data class Device(
    @JvmField val capacity: String?,
    @JvmField val instalmentPlan: InstalmentPlan?,
    @JvmField val date: Date?,
    @JvmField val image: String?,
    @JvmField val name: String?,
    @JvmField val colorHex: String?
)
