package app.referral2

/**
 * Result of applying a promo code, shown to the user as a popup.
 */
data class PopupRequest(
    @JvmField val isValid: Boolean,
    @JvmField val title: String?,
    @JvmField val message: String?,
    @JvmField val imageUrls: List<String>
)
