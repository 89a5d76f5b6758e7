package app.referral2

/**
 * Combo-plan details of the device list; filled field by field while parsing.
 */
class ComboInfo {
    @JvmField var comboUrl: String? = null
    @JvmField var showDevices: Boolean = false
    @JvmField var errMessage: String? = null
    @JvmField var isComboPlanEligible: Boolean = false
    @JvmField var paymentReturnPath: String? = null
}
