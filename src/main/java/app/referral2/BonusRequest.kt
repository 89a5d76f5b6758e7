package app.referral2

/**
 * A country of the country list: dialling prefix, name and ISO alpha-2 code.
 */
data class BonusRequest(
    @JvmField val countryPrefix: Int,
    @JvmField val countryName: String?,
    @JvmField val alpha2Code: String?
)
