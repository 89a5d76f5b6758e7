/*
 * Handles clicks for several unrelated screens through one View.OnClickListener, whose integer
 * kind picks the branch and whose owner and payload are cast to the types that branch expects.
 * Kind 0 serves weekly pack cards and hands the tapped item's deep link and analytics to the
 * adapter's callback. The other branches write into a view model, a LiveData or a subject, advance
 * a dialog to its next pack, or call a host. Every branch reads its data when the click happens,
 * not when the listener is built.
 */
package com.alsabex.selfcare.discover.dailypack

import android.os.Bundle
import android.view.View
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.discover.common.NetflixChildViewHolder
import com.alsabex.selfcare.model.bills.BillsBannerItem
import com.alsabex.selfcare.ui.bills.BillsAdapter
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import com.alsabex.selfcare.v2.faq.view.ContactUsAdapter
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.SectionExploreAdapter
import com.alsabex.selfcare.v2.shop.view.ShopRoamCustomDialogFragment
import com.alsabex.selfcare.v2.standalone_5g.view.Standalone5GSimActivationScreen
import app.cards2.ImageTitleCard
import app.security.model.SimActivationResponse
import insurance3.InsurancePoliciesAndPartnersModel
import instrumentation2.ClickStreamTracker
import referral.ticket.SupportState
import support.Category2
import androidx.lifecycle.MutableLiveData

/**
 * kind must match the objects passed as owner and payload, because each branch casts with as and a
 * mismatch throws ClassCastException on the click. Any kind outside 0 to 5 falls to the SIM
 * activation branch.
 */
class ClickHandler(private val kind: Int,
                   private val owner: Any?,
                   private val payload: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val o = owner as WeeklyPackChildAdapter
                val n = payload as NetflixChildViewHolder
                // adapterPosition is read on each click, not fixed when the listener is made, so a
                // holder reused for another row reports the row it shows now.
                val contentId = o.items[n.adapterPosition].id
                val eventDate = o.items[n.adapterPosition].metadata.date
                // contentPosition is one-based: the first card, at adapter position 0, is reported
                // as 1.
                val contentPosition = n.adapterPosition + 1
                val analyticsParams: Map<String, Any?> = mapOf(
                        "sectionName" to o.sectionName,
                        "eventContentId" to contentId,
                        "eventDate" to eventDate,
                        "contentPosition" to contentPosition
                )
                // A null deep link is sent as an empty string, and nothing is sent when the
                // adapter has no onItemClick callback.
                o.onItemClick?.invoke(o.items[n.adapterPosition].deeplink.orEmpty(), analyticsParams)
                Unit
            }
            1 -> {
                val o = owner as BillsAdapter
                val t = payload as BillsBannerItem
                // The LiveData is cast to MutableLiveData so it can be written. The value is null
                // when the banner has no button.
                @Suppress("UNCHECKED_CAST")
                (o.viewModel.carrierBillingAction as MutableLiveData<Any?>).value = t.bannerItem.button?.action
            }
            2 -> {
                // Nullable casts let a null partner or view model skip the branch instead of
                // throwing.
                val o = owner as InsurancePoliciesAndPartnersModel.Data.Partner?
                val viewModel = payload as ProfileViewModel?
                if (o != null && viewModel != null) {
                    val b = Bundle().apply {
                        putString("product_id_key", o.id.toString())
                    }
                    // savedState is set first so that whatever reacts to versionLiveData can
                    // already read the bundle holding the partner id.
                    viewModel.savedState = b
                    viewModel.versionLiveData.setValue(2043)
                }
                Unit
            }
            3 -> {
                val o = owner as ContactUsAdapter
                val t = payload as Category2
                val id = t.id
                val name = t.name
                val faqViewModel: FaqViewModel = o.viewModel
                faqViewModel.articleIdSubject.onNext(id)
                // SupportState.subject is a single shared slot, so the last category clicked
                // overwrites any earlier one.
                SupportState.subject = name
                faqViewModel.analytics.trackCategoryClick(id, name, true)
            }
            4 -> {
                val o = owner as ImageTitleCard
                val t = payload as SectionExploreAdapter
                // Cards without an action emit nothing.
                o.action?.let { t.viewModel.emitAction(it) }
                Unit
            }
            5 -> {
                val o = owner as ShopRoamCustomDialogFragment
                val dataList = payload as List<*>

                // Advance to the next pack unless the last one is already shown
                val position = o.position

                // The click only advances while a later pack exists. With 3 packs, position 0
                // moves to 1, and position 2, the last, does nothing and sends no tracking.
                if (position != dataList.size - 1) {
                    // position is updated before bindDialogViews and tracking, so the rebind shows
                    // the new pack and currentPopupInfo reports that pack's id.
                    o.position = position + 1
                    o.bindDialogViews(false)

                    val uuid = ViewIdentifierType.uuid
                    val click = UserAction.click
                    val action = listOf("d997c8fd-c289-424c-bfcc-2d11610459a9")

                    ClickStreamTracker.sendTracked(
                            "cbd4e1bd-4c2b-4e80-8fb3-29ae84940a12",
                            uuid,
                            null,
                            click,
                            action,
                            mapOf(
                                    "identifier" to o.currentPopupInfo()?.id,
                                    "identifierType" to "boost"
                            )
                    )
                }
                Unit
            }
            else -> {
                val o = owner as Standalone5GSimActivationScreen
                val t = payload as SimActivationResponse.SimActivationResult

                // Full ICCID with everything but its digits removed
                val code = o.iccidPrefix.text.toString() + o.iccid.text.toString()
                // Only characters passing Character.isDigit are kept, so prefix "89 65" and number
                // "0123 4567" give "896501234567".
                val onlyDigits = buildString {
                    for (c in code) if (!Character.isWhitespace(c) && Character.isDigit(c)) append(c)
                }

                // Nothing happens when the screen has no host. A null popup action is passed on as
                // is.
                o.host?.onAction(
                        t.activateSimPopup?.action,
                        Bundle().apply {
                            putString("tag", "Standalone5gSimActivationScreen")
                            putString("iccid", onlyDigits)
                            putString("nric", o.nric.text.toString())
                        }
                )
                Unit
            }
        }
    }
}
