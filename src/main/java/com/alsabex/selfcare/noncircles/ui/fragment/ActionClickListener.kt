/*
 * Routes a click to one of sixteen behaviours chosen by caseId, casting owner to the type that
 * branch expects: a fragment, adapter, dialog, view or function that the branch calls back into. A
 * branch may update the owner's view model, navigate, go back or dismiss, and may record a
 * click-stream event with fixed identifiers. caseId and owner must be paired correctly when the
 * listener is built, because a mismatch throws ClassCastException on the first click. Any caseId
 * outside 0 to 14 falls through to the conversation header branch.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventConfirmationInfo
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventTicketPrice
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.UnlimitedRollOverFragment
import com.alsabex.selfcare.ui.bills.BillsAdapter
import com.alsabex.selfcare.ui.dashboard.RoamingIddCard
import com.alsabex.selfcare.ui.dialog.canceltermination.ProactiveChurnDialog
import com.alsabex.selfcare.ui.profile.ProfileAdapter
import com.alsabex.selfcare.util.SelfCareUtils
import com.alsabex.selfcare.v2.dialogs.BonusPopupItem
import com.alsabex.selfcare.v2.login.LoginSignupMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereDelAcctDialogFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.SphereTransactionDetailFragment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import lists.ListUtils
import dates.DateFormatter
import instrumentation2.ClickStreamTracker
import navigation.FragmentNavigator
import java.time.ZonedDateTime
import zendesk.ui.android.common.buttonbanner.ButtonBannerView
import zendesk.ui.android.conversation.bottomsheet.BottomSheetView
import zendesk.ui.android.conversation.header.ConversationHeaderView

class ActionClickListener(val caseId: Int, val owner: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        // Each branch shadows owner with a typed local of the same name, so the code inside a
        // branch works on the cast value.
        when (caseId) {

            0 -> {
                // NCLDashBoardFragment
                val owner = owner as NCLDashBoardFragment
                // Both discover events are sent before the events screen opens, and the click
                // itself is recorded last.
                NCLDashBoardFragment.trackDiscoverEvent("discoverSeeAllLinkClicked", "Discover See all link title clicked")
                NCLDashBoardFragment.trackDiscoverEvent("discoverDashboardCtrClicked", "Discover dashboard CTR event")
                owner.openDiscoverEvents()
                ClickStreamTracker.track(
                    "0cb9ff63-24fd-4610-b667-e5ecfcad7549",
                    ViewIdentifierType.uuid,
                    null,
                    UserAction.click,
                    listOf(
                        "4dc51d9e-9acd-4c63-85ab-537874e72052",
                        "6513a3db-fd07-4060-af1c-366d69c51cfa",
                    )
                )
            }

            1 -> {
                // SelectEventSeatFragment
                val owner = owner as SelectEventSeatFragment
                // A disabled next button ends the click here, so nothing is built, navigated or
                // tracked.
                if (!owner.nextBtn.isEnabled) return
                val data = Bundle().apply {
                    putParcelable(
                        "event_confirmation_info",
                        EventConfirmationInfo(
                            owner.productId,
                            owner.circlesEventId,
                            owner.eventUrl,
                            owner.showTiming,
                            owner.selectedCategory,
                            owner.selectedSection,
                            HashMap<EventTicketPrice, Int>().apply {
                                // A missing ticket type list leaves the map empty, and types whose
                                // selected quantity is 0 get no entry.
                                owner.viewModel.ticketTypes.value?.forEach { price ->
                                    val qty = owner.ticketTypesView.getQuantityFor(price)
                                    if (qty != 0) {
                                        // quantity options are comma separated; index 0 stands for none
                                        val qtyList = ArrayList(price.availableQty.split(","))
                                        qtyList.add(0, "0")
                                        // qty is an index into the options. availableQty "1,2,4"
                                        // becomes ["0","1","2","4"], so qty 2 stores 2 and qty 3
                                        // stores 4. An index past the end or a non-numeric option
                                        // stores 0.
                                        put(price, qtyList.getOrNull(qty)?.toIntOrNull() ?: 0)
                                    }
                                }
                            },
                            owner.seatOfferView.getSelectedSeats(),
                            owner.seatOfferView.getSeatsToRelease(),
                            owner.seatOfferView.selectedSeatSet,
                            owner.seatMode
                        )
                    )
                }
                (owner.activity as? FragmentNavigator)?.createFragment(
                    16003,
                    data,
                    false
                )
                // Runs whether or not navigation happened, because the safe cast only skips
                // createFragment when the activity is not a FragmentNavigator.
                owner.setUserVisibleHint(false)
                ClickStreamTracker.track(
                    "155e0ed1-c281-4ebf-9a65-ea7b616c0368",
                    ViewIdentifierType.uuid,
                    null,
                    UserAction.click,
                    ListUtils.listOf("f026a01a-cadd-4117-897e-71526f8f2357"),
                    JsonObject().apply {
                        // Without a showDate, both date and time are null. Otherwise the string
                        // must parse as an ISO zoned date-time, or ZonedDateTime.parse throws. The
                        // date is the unpadded day of month, the abbreviated month and the year,
                        // joined by spaces.
                        addProperty("date", owner.showTiming?.showDate?.let {
                            val eventDate = ZonedDateTime.parse(it)
                            val day = eventDate.dayOfMonth.toString() + " "
                            val month = DateFormatter.format(eventDate, "MMM") + " "
                            day + month + DateFormatter.format(eventDate, "yyyy")
                        })
                        // Parses the same string again and formats it with the pattern hh:mm a.
                        addProperty("time", owner.showTiming?.showDate?.let { showDateStr ->
                            DateFormatter.format(ZonedDateTime.parse(showDateStr), "hh:mm a")
                        })
                        addProperty("category", owner.selectedCategory?.priceCatAlias)
                        addProperty("section", owner.selectedSection?.seatSectionAlias)
                        addProperty("total_tickets", owner.seatOfferView.selectedQty)
                        // Lists each ticket type with a non-zero quantity. Here quantity is the
                        // value getQuantityFor returns, not the option looked up for the bundle,
                        // and price is the amount as a double.
                        val ticketType = JsonArray()
                        val cats = owner.viewModel.ticketTypes.value
                        cats?.forEach {
                            if (owner.ticketTypesView.getQuantityFor(it) == 0) return@forEach
                            val item = JsonObject()
                            item.addProperty("name", it.priceCatAlias)
                            item.addProperty("quantity", owner.ticketTypesView.getQuantityFor(it))
                            item.addProperty("price", it.priceValueAmount.amount.toDouble())
                            ticketType.add(item)
                        }
                        add("ticket_type", ticketType)
                    }
                )
            }

            2 -> {
                // UnlimitedRollOverFragment
                val owner = owner as UnlimitedRollOverFragment
                val feedbackFormUrl = owner.getString(R.string.rollover_feedback_form)
                // The feedback web view opens only while the fragment has an activity, and the
                // click is tracked only when the view model is set. The two checks are independent
                // of each other.
                if (owner.activity != null) {
                    SelfCareUtils.openWebView(false, true, feedbackFormUrl, owner.activity)
                }
                if (owner.viewModel != null) {
                    ClickStreamTracker.trackPage(
                        R.string.rollover_instrumentation_7,
                        UserAction.click,
                        ViewIdentifierType.unlimitedDataRollover)
                }
            }

            3 -> {
                // BillsAdapter
                val owner = owner as BillsAdapter
                // Only sets the view model's click flag, so whatever observes clickEvent does the
                // actual work.
                owner.viewModel.clickEvent.value = true
            }

            4 -> {
                // RoamingIddCard
                val owner = owner as RoamingIddCard
                // Delegates the whole click to the card's listener.
                owner.listener.onCardUpdate()
            }

            5 -> {
                // ProactiveChurnDialog
                val owner = owner as ProactiveChurnDialog
                owner.onBackPressed()
            }

            6 -> {
                // SecurityOptionsFragment
                val owner = owner as AlertDialog
                // Here owner is the dialog itself, so the click just closes it.
                owner.dismiss()
            }

            7 -> {
                // ProfileAdapter
                val owner = owner as ProfileAdapter
                // Publishes 2005 to versionLiveData for its observers to act on.
                owner.viewModel.versionLiveData.value = 2005
            }

            8 -> {
                // BonusPopupItem
                val owner = owner as BonusPopupItem
                owner.apply {
                    // The popup is made non-cancelable before activation starts, and a null share
                    // URL or bonus id is sent as an empty string.
                    setCancelable(false)
                    viewModel.activateBirthdayBonus(bonusPopup.shareToIgUrl ?: "", bonusPopup.bonusId ?: "")
                }
            }

            9 -> {
                // LoginSignupMVVMFragment
                val owner = owner as LoginSignupMVVMFragment
                // The tracked identifier is the localized text of the close button string, not a
                // fixed id. The back press that follows runs only when an activity is attached.
                ClickStreamTracker.track(
                    owner.getString(R.string.common_close_button),
                    ViewIdentifierType.registration,
                    null,
                    UserAction.click,
                    ListUtils.listOf("291edbeb-c6a4-421c-86b8-f5dd6993c484")
                )
                owner.activity?.onBackPressed()
            }

            10 -> {
                // TutorialDialogFragment
                val owner = owner as Function1<View, Unit>
                // Here owner is a function that receives the clicked view.
                owner.invoke(v)
            }

            11 -> {
                // SphereDelAcctDialogFragment
                val owner = owner as SphereDelAcctDialogFragment
                (owner.targetFragment)?.onActivityResult(
                    owner.targetRequestCode,
                    Activity.RESULT_OK,
                    null
                )
                // The target fragment, if there is one, gets RESULT_OK with no data before the
                // dialog closes. Without a target, the dialog only closes.
                owner.dialog?.dismiss()
            }

            12 -> {
                // SphereTransactionDetailFragment
                val owner = owner as SphereTransactionDetailFragment
                // Leaves the screen through the host activity's back press and does nothing when
                // detached.
                owner.activity?.onBackPressed()
            }

            13 -> {
                // ButtonBannerView
                val owner = owner as ButtonBannerView
                // Passes the banner and the clicked view to ButtonBannerView.e.
                ButtonBannerView.e(owner, v)
            }

            14 -> {
                // BottomSheetView
                val owner = owner as BottomSheetView
                BottomSheetView.c(owner, v)
            }

            else -> {
                // ConversationHeaderView
                val action = owner as () -> Unit
                // Reached for every caseId not matched above. owner must be a no-argument
                // function, which is passed along with the clicked view.
                ConversationHeaderView.a(v, action)
            }

        }
    }

}
