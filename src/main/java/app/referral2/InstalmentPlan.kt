package app.referral2

import com.alsabex.api.model.account.PriceModel

data class InstalmentPlan(
    @JvmField val durationMonthsCount: Int,
    @JvmField val upfrontPayment: PriceModel?,
    @JvmField val monthlyPayment: PriceModel?
)
