/*
 * A single adapter whose behaviour depends on the runtime types of consumer and of each argument.
 * A mismatch in either surfaces as ClassCastException inside the callback. accept either rethrows
 * an error or registers campaign trigger names. onActivityResult either opens a file picker after
 * a permission check or forwards a payment result.
 */
package com.alsabex.selfcare.core.repository

import android.text.TextUtils
import androidx.activity.result.ActivityResultCallback
import app.addon.AddonCard2
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.v2.faq.view.SendEmailTicketFragment
import com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.stripe.android.paymentsheet.PaymentSheetResultCallback

/**
 * One object serves several callback interfaces. kind picks the branch in accept and onActivityResult, while
 * apply and test ignore it.
 */
class SwitchingConsumer(
    val kind: Int,
    val consumer: Any
) : io.reactivex.functions.BiFunction<Any?, Any?, Any?>, io.reactivex.functions.Predicate<Any?>, AddonCard2.AddonRepository, ActivityResultCallback<Any?>, io.reactivex.functions.Consumer<Any?> {

    override fun accept(o: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 still rejects a null consumer first, then rethrows o, which must be a
                // Throwable.
                java.util.Objects.requireNonNull(consumer)
                o as Throwable
                throw o
            }
            else -> {
                // Every kind other than 0 lands here, so consumer must be an AnalyticsEventsManager and o a
                // FetchEligibleCampaignsResponse,
                // or the casts throw.
                val client = consumer as com.google.firebase.inappmessaging.internal.AnalyticsEventsManager
                val response = o as com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
                // collects the contextual trigger ids of all campaigns
                val contextualTriggerIds = HashSet<String>()
                // Every campaign is cast to ThickContent, and each id from trigger.y().z() is kept
                // only if it is non-empty. The HashSet drops duplicates across campaigns.
                val iterator = response.B().iterator()
                while (iterator.hasNext()) {
                    for (trigger in (iterator.next() as ThickContent).E()) {
                        if (!TextUtils.isEmpty(trigger.y().z())) {
                            contextualTriggerIds.add(trigger.y().z())
                        }
                    }
                }
                // With more than 50 distinct ids, the message is passed to c_2.x before the ids
                // are registered.
                if (contextualTriggerIds.size > 50) {
                    androidx.compose.foundation.contextmenu.c_2.x("Too many contextual triggers defined - limiting to 50")
                }
                contextualTriggerIds.toString()
                // The whole collected set is handed to client.c.registerEventNames.
                client.c.registerEventNames(contextualTriggerIds)
            }
        }
    }

    override fun onActivityResult(o: Any?) {
        when (kind) {
            3 -> {
                val fragment = consumer as SendEmailTicketFragment
                val permissions = o as Map<*, *>
                // both media permissions have to be granted
                var granted = true
                // A permission absent from the map leaves granted unchanged. For example,
                // {READ_MEDIA_VIDEO: true, READ_MEDIA_IMAGES: false} blocks the picker, but a map
                // without either key opens it.
                for (entry in permissions.entries) {
                    if (entry.key == "android.permission.READ_MEDIA_VIDEO") {
                        granted = granted && entry.value as Boolean
                    }
                    if (entry.key == "android.permission.READ_MEDIA_IMAGES") {
                        granted = granted && entry.value as Boolean
                    }
                }
                // Every kind other than 3, including 0, takes the payment sheet branch instead.
                if (granted) {
                    fragment.openFilePicker()
                }
            }
            else -> {
                (consumer as PaymentSheetResultCallback).onPaymentSheetResult(o as PaymentSheetResult)
            }
        }
    }

    /**
     * consumer must take two arguments and return a BonusScreenDataModel, or the cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(o: Any, o1: Any): Any {
        val function = consumer as (Any?, Any?) -> Any?
        return function.invoke(o, o1) as BonusScreenDataModel
    }

    @Suppress("UNCHECKED_CAST")
    override fun test(o: Any): Boolean {
        // The consumer's result is cast to a non-null Boolean, so a null or non-Boolean return
        // throws.
        val predicate = consumer as (Any?) -> Any?
        return predicate.invoke(o) as Boolean
    }
}
