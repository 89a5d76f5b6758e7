/*
 * Adapts one untyped function to RxJava's Consumer, Function and Predicate interfaces, so a single
 * lambda can serve as a callback, a mapper or a filter. kind is set at construction and read by
 * all three methods, and each of them hands its argument to handler. accept discards the result,
 * apply returns it and test casts it to Boolean. In accept, several kind values first touch a
 * static member or the class object of a screen or provider class.
 */
package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import com.alsabex.selfcare.faq.FAQProvider
import com.alsabex.selfcare.v2.faq.view.ArticleHtmlFragment
import com.alsabex.selfcare.v2.faq.view.SendEmailTicketFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.shop.view.ShopPhoneFragment
import com.alsabex.selfcare.v2.standalone_5g.view.Standalone5GOtpScreen
import com.alsabex.selfcare.v2.usagelogs.view.UsageLogsFragment

// Wraps a function as a consumer, mapper or predicate; kind selects the call site.
// The bare static field reads only touch the owning class before the call.
class TaggedConsumerAdapter(@JvmField val handler: (Any?) -> Any?, @JvmField val kind: Int) : Consumer<Any?>,
        Function<Any?, Any?>, Predicate<Any?> {

    override fun accept(t: Any?) {
        // Kind 1 and unlisted kinds call handler directly; kind 25 evaluates
        // Standalone5GOtpScreen::class.java, and kinds 12 and 19 read a Companion object before
        // delegating.
        when (kind) {
            1 -> handler(t)
            2 -> {
                FAQProvider.articles
                handler(t)
            }

            11 -> {
                ArticleHtmlFragment.defaultFlag
                handler(t)
            }
            12 -> {
                SendEmailTicketFragment.Companion
                handler(t)
            }
            16 -> {
                NetworkDiagnosisFragment.NO_REQUEST_CODE
                handler(t)
            }
            19 -> {
                ShopPhoneFragment.Companion
                handler(t)
            }
            25 -> {
                Standalone5GOtpScreen::class.java
                handler(t)
            }
            26 -> {
                UsageLogsFragment.selectedTab
                handler(t)
            }
            else -> handler(t)
        }
    }

    /**
     * All branches, 0 through 8 and else, return handler's result unchanged, so kind does not
     * alter the mapping.
     */
    override fun apply(t: Any): Any? {
        return when (kind) {
            0 -> handler(t)
            1 -> handler(t)
            2 -> handler(t)
            3 -> handler(t)
            4 -> handler(t)
            5 -> handler(t)
            6 -> handler(t)
            7 -> handler(t)
            8 -> handler(t)
            else -> {
                handler(t)
            }
        }
    }

    /**
     * Because of the cast, handler must return a non-null Boolean for every kind; any other value,
     * null included, throws an exception instead of yielding false.
     */
    override fun test(t: Any): Boolean {
        return when (kind) {
            0 -> {
                handler(t) as Boolean
            }
            else -> handler(t) as Boolean
        }
    }
}
