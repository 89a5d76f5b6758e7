package com.alsabex.selfcare.v2.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alsabex.selfcare.ui.referrals.ReferralShareProvider
import kotlin.jvm.internal.Ref

/**
 * The fragment is read through the shared ref at call time. getFragment therefore needs it set and
 * attached when called.
 */
class ShareCardParams(
        private val fragmentRef: Ref.ObjectRef<Fragment>,
        private val title: String?,
        private val subtitle: String?,
        private val url:String,
        private val size: Double?,
        private val colorHex: String?
) : ReferralShareProvider {

    override fun getFragment(): FragmentActivity {
        return fragmentRef.element!!.requireActivity()
    }

    override fun getDisplayName(): String = title ?: ""

    override fun getReferralCode(): String {
        return subtitle ?: ""
    }

    override fun getColorHex(): String {
        return colorHex ?: "FFFFFF"
    }

    override fun getShareUrl(): String {
        return url
    }

    /**
     * Null inputs fall back to an empty name and code, white colour, and 32.55 percent.
     */
    override fun getPercent(): Double = size ?: 32.55

}
