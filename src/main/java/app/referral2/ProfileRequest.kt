package app.referral2

/**
 * A loaded settings payload handed on to the screens as it came, with the id of its request.
 */
data class ProfileRequest(@JvmField val requestId: String?, @JvmField val data: Any)
