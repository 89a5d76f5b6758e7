package com.alsabex.selfcare.v2.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alsabex.selfcare.ui.referrals.ReferralShareProvider
import kotlin.jvm.internal.Ref

/**
 * The fragment is read through the shared ref at call time. fragment therefore needs it set and
 * attached when read.
 */
class ShareCardParams(
        private val fragmentRef: Ref.ObjectRef<Fragment>,
        private val title: String?,
        private val subtitle: String?,
        private val url:String,
        private val size: Double?,
        private val colorHexValue: String?
) : ReferralShareProvider {

    override val fragment: FragmentActivity
        get() = fragmentRef.element!!.requireActivity()

    override val displayName: String
        get() = title ?: ""

    override val referralCode: String
        get() = subtitle ?: ""

    override val colorHex: String
        get() = colorHexValue ?: "FFFFFF"

    override val shareUrl: String
        get() = url

    /**
     * Null inputs fall back to an empty name and code, white colour, and 32.55 percent.
     */
    override val percent: Double
        get() = size ?: 32.55

}
