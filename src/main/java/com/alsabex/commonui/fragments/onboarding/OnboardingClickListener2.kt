/*
 * Routes one View click to a handler picked by the integer action given at construction, casting
 * target to the type that action expects; a target of another type makes the cast throw
 * ClassCastException. Each branch works on one screen's members: tracking then navigating,
 * dismissing dialogs, building navigation arguments, stepping a counter, checking media
 * permissions before opening a file picker, showing a delivery slot sheet, or pressing back.
 * Beyond its two constructor values the listener keeps no state, and any action outside 0 to 11,
 * negatives included, falls to the else branch.
 */
package com.alsabex.commonui.fragments.onboarding

import instrumentation2.ClickStreamTracker
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.discover.movies.MoviesNearbyFragment
import com.alsabex.selfcare.noncircles.ui.dialog.InsuranceCancelDialog
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMode
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventCategorySectionFragment
import com.alsabex.selfcare.v2.dashboard.etc.recycler.ReinstateTerminateFragment
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.MoviePollViewHolder
import com.alsabex.selfcare.v2.faq.view.SendEmailTicketFragment
import com.alsabex.selfcare.v2.main.onboarding.view.GuestOnboardingDialog
import com.alsabex.selfcare.v2.ralnenor.view.productdescription.RalneNorOrderFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.topup.SphereTopupStatusFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereDeliverySlotBottomSheet
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportResultFragment
import app.ui.showDialog
import dialogs.DialogUtils
import navigation.FragmentNavigator
import app.ui.views.CounterView
import zendesk.ui.android.conversation.conversationextension.conversationextensionheader.ConversationExtensionHeaderView

/**
 * Click listener that dispatches by [action] to the handler of the matching [target].
 */
class OnboardingClickListener2(val action: Int, val target: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when(action){
            // The clicked view's tag is passed through unchanged, so whatever was stored as the
            // tag decides what handleAction does.
            0 -> (target as OnboardingFragment).handleAction(v.tag)
            1 -> {
                val fragment = target as MoviesNearbyFragment
                // The tracking event is sent before navigation starts, so it is recorded even when
                // navigation does not go ahead.
                ClickStreamTracker.sendTracked(
                    "bfe9b001-03ef-4b95-9043-947996ec1413",
                    ViewIdentifierType.movies,
                    null,
                    UserAction.click,
                    listOf("62020443-4e68-4044-963a-94daa612ae7a"),
                    null
                )
                fragment.navigateToMoviesSubPage()
            }
            // The safe calls mean a missing handler or callback only skips the callback; finish is
            // still called on the dialog in every case.
            2 -> {
                (target as InsuranceCancelDialog).cancelHandler?.callback?.invoke("")
                (target).finish()
            }
            3 -> {
                val fragment = target as EventCategorySectionFragment
                // A disabled next button makes the click do nothing, and so does an activity that
                // is not a FragmentNavigator.
                if (fragment.nextBtn.isEnabled) {
                    val navigator = fragment.activity as? FragmentNavigator
                    if (navigator != null) {
                        val bundle = Bundle()
                        bundle.putString("product_id", fragment.productId)
                        bundle.putString("circles_event_id", fragment.circlesEventId)
                        bundle.putString("event_url", fragment.arguments?.getString("event_url"))
                        // If the seat map has no value yet, seatMode is null and seat_mode is
                        // stored as null.
                        val seatMode = fragment.viewModel.seatMap.value?.mode
                        // Self pickup is sent on as best available
                        bundle.putString(
                            "seat_mode",
                            if (seatMode == EventSeatMode.SELF_PICKUP.value) EventSeatMode.BEST_AVAILABLE.value else seatMode
                        )
                        // Show timings are copied from this fragment's own arguments, while the
                        // chosen category and section are read from the section view at click
                        // time.
                        bundle.putParcelable("show_timings", fragment.arguments?.getParcelable<Parcelable>("show_timings"))
                        bundle.putParcelable("selected_category", fragment.sectionView.selectedCategory)
                        bundle.putParcelable("selected_section", fragment.sectionView.selectedSection)
                        navigator.createFragment(16002, bundle, false)
                    }
                }
            }
            4 -> {
                val counter = target as CounterView<*>
                // The prefix increment writes the property first, so a position of 3 becomes 4
                // and updateButtons receives 4.
                counter.updateButtons(++counter.position)
            }
            5 -> (target as ReinstateTerminateFragment).showReinstateConfirmation()
            6 -> {
                val holder = target as MoviePollViewHolder
                holder.animateResults(holder.poll, true)
            }
            7 -> {
                val fragment = target as SendEmailTicketFragment
                // API 33 and above check the split image and video permissions; older versions
                // check READ_EXTERNAL_STORAGE instead.
                if (Build.VERSION.SDK_INT >= 33) {
                    val imagesPermission = ContextCompat.checkSelfPermission(fragment.requireActivity(), "android.permission.READ_MEDIA_IMAGES")
                    val videoPermission = ContextCompat.checkSelfPermission(fragment.requireActivity(), "android.permission.READ_MEDIA_VIDEO")
                    // checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted, so the
                    // request is only launched when both are ungranted; if either one is granted
                    // the picker opens straight away.
                    if (imagesPermission != 0 && videoPermission != 0) {
                        // If permissionLauncher is null nothing is requested and the picker does
                        // not open.
                        fragment.permissionLauncher?.launch(
                            arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
                        )
                    } else {
                        fragment.openFilePicker()
                    }
                } else if (ContextCompat.checkSelfPermission(fragment.requireActivity(), "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                    // This path goes through ActivityCompat, so the result is delivered to the
                    // activity's permission callback under this request code, not to the
                    // fragment's launcher.
                    ActivityCompat.requestPermissions(
                        fragment.requireActivity(),
                        arrayOf("android.permission.READ_EXTERNAL_STORAGE"),
                        10000
                    )
                } else {
                    fragment.openFilePicker()
                }
            }
            8 -> (target as GuestOnboardingDialog).dialog?.dismiss()
            9 -> {
                val fragment = target as RalneNorOrderFragment
                // The click is tracked even when there are no slots and no sheet opens.
                fragment.tracker.trackDeliveryInfoClick()
                val slots = fragment.deliveryInfo().deliverySlots
                // Only a null slot list suppresses the sheet; an empty list still opens it with no
                // items.
                if (slots != null) {
                    val sheet = SphereDeliverySlotBottomSheet()
                    val bundle = Bundle()
                    // putParcelableArrayList takes an ArrayList, so the slots are copied into one.
                    bundle.putParcelableArrayList("items", ArrayList(slots))
                    sheet.arguments = bundle
                    // setTargetFragment ties the sheet to the ordering fragment with request code
                    // 1.
                    sheet.setTargetFragment(fragment, 1)
                    fragment.showDialog(sheet, "SphereDeliverySlotBottomSheet")
                }
            }
            // When the fragment is detached, activity is null and the click is ignored.
            10 -> (target as SphereTopupStatusFragment).activity?.onBackPressed()
            11 -> {
                val fragment = target as SphereActivatePassportResultFragment
                // Back is pressed twice, so the activity handles two back presses from this one
                // click.
                fragment.requireActivity().onBackPressed()
                fragment.requireActivity().onBackPressed()
            }
            else -> ConversationExtensionHeaderView.b(target as ConversationExtensionHeaderView, v)
        }
    }
}
