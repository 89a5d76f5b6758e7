/*
 * Adapts one untyped function to RxJava's Consumer and Function interfaces, so the same lambda can
 * be passed as a subscribe callback or as a mapper. The handler and an integer kind are fixed at
 * construction and shared by both methods, and both pass their argument to handler. In accept,
 * some kind values first read a static member of a screen class; apply forwards directly for every
 * kind.
 */
package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import com.alsabex.selfcare.noncircles.ui.fragment.NCLFilterFragment
import com.alsabex.selfcare.ui.activity.BarCodeCaptureActivity
import com.alsabex.selfcare.v2.campaignevents.CampaignEventsFragment
import com.alsabex.selfcare.v2.faq.view.ArticleHtmlFragment
import com.alsabex.selfcare.v2.referrals.ReferralsFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment

// Wraps a function as a consumer or mapper; kind selects the call site.
// The bare static field reads only touch the owning class before the call.
class DiscoverCallbackAdapter(@JvmField val handler: (Any?) -> Any?, @JvmField val kind: Int) : Consumer<Any?>,
        Function<Any?, Any?> {

    /**
     * The value handler returns is discarded here, so only its side effects matter; an exception
     * thrown by handler reaches the RxJava caller.
     */
    override fun accept(t: Any?) {
        // Kinds without a branch, such as 0 or 5, take else and call handler directly; kind 9, for
        // example, reads CampaignEventsFragment.DEFAULT_VALUE and then passes t on.
        when (kind) {
            3 -> {
                NCLFilterFragment.DEFAULT_INDEX
                handler(t)
            }
            4 -> {
                BarCodeCaptureActivity.defaultFlag
                handler(t)
            }
            9 -> {
                CampaignEventsFragment.DEFAULT_VALUE
                handler(t)
            }
            14 -> {
                ArticleHtmlFragment.defaultFlag
                handler(t)
            }
            21 -> {
                ReferralsFragment.DEFAULT_COUNT
                handler(t)
            }
            22 -> {
                NetworkDiagnosisFragment.NO_REQUEST_CODE
                handler(t)
            }
            else -> handler(t)
        }
    }

    /**
     * Unlike accept, t is non-null here, and whatever handler returns becomes the mapped value.
     */
    override fun apply(t: Any): Any? {
        // Every branch, 0 through 6 and else, makes the same call, so the result does not depend
        // on kind.
        return when (kind) {
            0 -> {
                handler(t)
            }
            1 -> {
                handler(t)
            }
            2 -> {
                handler(t)
            }
            3 -> {
                handler(t)
            }
            4 -> {
                handler(t)
            }
            5 -> {
                handler(t)
            }
            6 -> {
                handler(t)
            }
            else -> {
                handler(t)
            }
        }
    }
}
