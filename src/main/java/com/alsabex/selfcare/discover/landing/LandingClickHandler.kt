/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. The action number
 * fixed at construction picks a branch, and target is cast to the type that branch expects. A
 * wrong pairing of action and target throws ClassCastException only when the click happens.
 * Branches share no state; each uses only its target and the clicked view. Any number outside 0 to
 * 15 goes to MessageComposerAttachmentMenu.b with the view.
 */
package com.alsabex.selfcare.discover.landing

import analytics.EventTracker
import android.content.ActivityNotFoundException
import android.graphics.Canvas
import android.graphics.Typeface
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.compose.ui.graphics.HelpCenter
import kotlin.math.roundToInt
import biometrics.PromptInfoFactory
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.R
import com.alsabex.selfcare.tellelin.TelleLinFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLProfileFragment
import com.alsabex.selfcare.ui.activity.SimcardStatusActivity
import com.alsabex.selfcare.dashboard.telco.view.dialog.DashboardErrorDialog
import com.alsabex.selfcare.ui.bills.BillsAdapter
import com.alsabex.selfcare.ui.contacts.ContactBroadcastFragment
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.alsabex.selfcare.ui.dialog.delight.DelightRatingDialog
import com.alsabex.selfcare.ui.dialog.delight.ReviewFlowListener
import com.alsabex.selfcare.ui.profile.ProfileAdapter
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import com.alsabex.selfcare.util.ImageUtils
import com.alsabex.selfcare.util.SelfCareUtils
import com.alsabex.selfcare.v2.dialogs.CojDealBottomSheet
import com.alsabex.selfcare.v2.ecosystem.orderhistory.OrderHistoryChildFragment
import com.alsabex.selfcare.v2.referral.view.ReferralBroadcastDialog
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereActiveBiometricFragment
import com.google.android.material.textfield.TextInputLayout
import com.google.android.play.core.review.ReviewManagerFactory
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import androidx.appcompat.app.AppCompatActivity
import java.util.Date
import app.util.AndroidUtils
import zendesk.ui.android.conversation.composer.MessageComposerAttachmentMenu

class LandingClickHandler(private val action: Int,
                          private val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val fragment = target as NCLDiscoverLandingFragment
                // The fragment's listener doubles as the navigator; with none attached, the click
                // does nothing.
                fragment.listener?.let { fragment.presenter.openShareScreen(it) }
            }
            1 -> {
                val fragment = target as TelleLinFragment
                // The click is tracked before the context check, so it is counted even when the
                // fragment is detached.
                EventTracker.trackAction(R.string.dream_plan_share_to_ig, UserAction.click,
                        ViewIdentifierType.telleLin)
                val context = fragment.context
                if (context != null) {
                    // Only ActivityNotFoundException shows a toast. A missing asset bitmap or a
                    // null Uri just ends the branch.
                    try {
                        val bitmap = AndroidUtils.loadAssetBitmap(context, "dream_plan.png")
                        if (bitmap != null) {
                            val uri = ImageUtils.getUriFromBitmap2(context, bitmap, "bd_ig_share_code.png")
                            if (uri != null) {
                                AndroidUtils.shareToInstagram(context, uri)
                            }
                        }
                    } catch (e: ActivityNotFoundException) {
                        AndroidUtils.showToastResource(R.string.instagram_not_installed_general, context)
                    }
                }
            }
            2 -> {
                val fragment = target as NCLProfileFragment
                val name = fragment.profileName
                // The field is enabled only when a name exists and it is not already enabled. With
                // name "Ann", a disabled field becomes enabled and an enabled one becomes
                // disabled. With an empty or null name it always ends disabled.
                fragment.profileNameHolder.editText?.isEnabled = !name.isNullOrEmpty() && fragment.profileNameHolder.editText?.isEnabled != true
            }
            3 -> {
                val activity = target as SimcardStatusActivity
                // The help article opens only while the activity is alive.
                if (!activity.isDestroyed) {
                    HelpCenter.openArticleOrSection(activity, "", "206510968")
                }
            }
            // The bills screen's host takes the card's action as its own action callback.
            4 -> ((target as BillsAdapter).callback as DashboardErrorDialog.ActionCallback).onActionClicked()
            5 -> {
                val fragment = target as ContactBroadcastFragment
                val button = view as AppCompatCheckBox
                val adapter = fragment.adapter
                val checked = button.isChecked
                // Only contacts whose state differs from the box are flipped, so the click
                // listener hears once per real change. With three contacts, one already selected,
                // checking the box gives two callbacks. Items that aren't ContactViewable are
                // skipped, and the list is redrawn once after the loop.
                for (viewable in adapter.items) {
                    if (viewable is ContactViewable && viewable.isSelected != checked) {
                        viewable.isSelected = checked
                        adapter.clickListener?.onContactClicked(viewable)
                    }
                }
                adapter.notifyDataSetChanged()
                // The select-all box keeps its own checked state, which allContactsSelected reads.
            }
            6 -> {
                val dialog = target as DelightRatingDialog
                if (dialog.activity != null) {
                    // The activity is read before the dialog is dismissed and is then used to
                    // start the review flow.
                    val activity = dialog.requireActivity()
                    dialog.dismissWithAction(DelightRatingDialog.Action.SUBMIT_APP_RATING)
                    dialog.userDismissAction = "submit_rating"
                    // The star rating is rounded for tracking, so 3.5 is sent as "4".
                    dialog.analyticsProvider.value.trackRatingSubmitted(
                            dialog.ratingBar.rating.roundToInt().toString(),
                            dialog.rateOnMarketBtn.text.toString(),
                            Item.AppRatingPopup.resolveText(dialog.requireContext()))
                    // Any failure in starting the review flow is logged and printed, and the click
                    // ends there.
                    try {
                        val reviewManagerFactory = ReviewManagerFactory.create(activity)
                        reviewManagerFactory.requestReviewFlow()
                                .addOnCompleteListener(ReviewFlowListener(reviewManagerFactory, activity, dialog))
                    } catch (e: Exception) {
                        dialog.logger.logException(e)
                        e.printStackTrace()
                    }
                }
            }
            7 -> {
                val profileAdapter = target as ProfileAdapter
                val viewModel = profileAdapter.viewModel
                // When the profile config has no link, a fixed shop address is used instead.
                val url = viewModel.profileRc.profileChangeNumberCardLink.url
                        ?: "https://shop.example/manage/order"
                EventTracker.trackEvent("9c0f1616-94a6-4f81-a031-80e4971b797e", ViewIdentifierType.uuid, null,
                        UserAction.click, listOf("b96b7b11-e340-432f-a009-3b7c2431746a"))
                viewModel.shopRc.shopPayloadl
                // The address is pushed on stateSubject as a BasicAuthState with no second value,
                // and the view model's observers act on it.
                viewModel.stateSubject.onNext(ProfileViewModel.ProfileState.BasicAuthState(url, null))
            }
            8 -> {
                val sheet = target as CojDealBottomSheet
                val current = sheet.selectedIndex
                // The index moves only while it is below lastIndex - 1. With lastIndex 4, an index
                // of 2 moves to 3 and deals[3] is bound, and at 3 further clicks do nothing.
                if (current < sheet.lastIndex - 1) {
                    sheet.selectedIndex = current + 1
                    sheet.bindDeal(sheet.deals[sheet.selectedIndex])
                }
            }
            9 -> {
                val fragment = target as OrderHistoryChildFragment
                // With no selected order nothing happens. Otherwise the item's title and date,
                // converted to a Date through epoch milliseconds, are passed to addCalendarEvent.
                fragment.selectedItem?.let {
                    SelfCareUtils.addCalendarEvent(fragment.requireContext(), it.eventTitle, "",
                            Date(it.eventDate.toEpochMilli()))
                }
            }
            10 -> {
                val dialog = target as ReferralBroadcastDialog
                // A null message draws empty text. A null activity skips the whole branch,
                // tracking included.
                val text = dialog.message ?: ""
                val activity = dialog.activity
                if (activity != null) {
                    EventTracker.trackUuidEvent("57f0da3d-30ef-44c1-a8ad-f08f96eae0ce", ViewIdentifierType.referral,
                            null, UserAction.click, null, null)
                    var bitmap = BitmapFactoryInstrumentation.decodeResource(dialog.context?.resources,
                            R.drawable.broadcastreferralwon)
                    // Draws the text onto a mutable copy; the plain image is shared if that fails.
                    try {
                        val density = activity.resources.displayMetrics.density
                        val copy = bitmap.copy(bitmap.config, true)
                        val canvas = Canvas(copy)
                        val paint = TextPaint()
                        canvas.save()
                        paint.color = -1
                        // The text size scales with screen density: at density 2.0 it is 100
                        // pixels.
                        paint.textSize = 50 * density
                        paint.typeface = Typeface.create(Typeface.DEFAULT, 1)
                        paint.setShadowLayer(1.0f, 0.0f, 1.0f, -12303292)
                        // Line breaks are measured here with the colour, size and shadow set above.
                        val layout = StaticLayout(text, paint, canvas.width, Layout.Alignment.ALIGN_CENTER,
                                10.0f, 0.0f, false)
                        // The layout centres each line across the full width; the text starts 40%
                        // down. On a 1000 × 800 image, x = 0 and y = 320.
                        canvas.translate(0.0f, copy.height * 0.4f)
                        layout.draw(canvas)
                        canvas.restore()
                        // The plain bitmap is replaced only after the text has been drawn, so a
                        // failure in the copy or the drawing leaves the undrawn image to share.
                        bitmap = copy
                    } catch (e: Exception) {
                    }
                    // Sharing runs whether or not the text was drawn. When no app can handle the
                    // share, a toast is shown.
                    try {
                        val uri = ImageUtils.getUriFromBitmap2(activity, bitmap, "bd_ig_share_code")
                        if (uri != null) {
                            AndroidUtils.shareToInstagram(activity, uri)
                        }
                    } catch (e: ActivityNotFoundException) {
                        AndroidUtils.showToastResource(R.string.instagram_not_installed_general, activity)
                    }
                }
            }
            11 -> {
                val fragment = target as NetworkDiagnosisFragment
                val model = fragment.viewModel
                // The toast signal is emitted before the error code, so observers get them in that
                // order.
                model.toastSignal.onNext(R.string.network_diagnosis_boost_now_instrument)
                model.errorSignal.onNext(1001)
            }
            12 -> {
                val fragment = target as SphereDashboardFragment
                // A null card type skips tracking, and every type other than PHYSICAL is tracked
                // as VIRTUAL.
                val type = fragment.getCurrentCardType()
                if (type != null) {
                    if (type == Card.Type.PHYSICAL) {
                        fragment.cardTracker.trackCardActionStarted(CardType.PHYSICAL)
                    } else {
                        fragment.cardTracker.trackCardActionStarted(CardType.VIRTUAL)
                    }
                }
                val navigator = fragment.listener
                if (navigator != null) {
                    val bundle = Bundle()
                    // The card type is read again here; with no current type the bundle holds a
                    // null value under the key.
                    bundle.putString("x-cardtype", fragment.getCurrentCardType()?.key)
                    val destination = navigator.createFragment(12014, bundle, false)
                    // The parent fragment becomes the target of the new fragment, so results come
                    // back to it under request code 300. A null fragment from createFragment skips
                    // this.
                    destination?.setTargetFragment(fragment.parentFragment, 300)
                }
            }
            13 -> {
                val fragment = target as SphereActiveBiometricFragment
                // The click is tracked before the prompt. The prompt needs both a context and an
                // existing biometricPrompt, or nothing is shown.
                fragment.biometricService.trackBiometricEnableClicked()
                val context = fragment.context
                if (context != null) {
                    fragment.biometricPrompt?.authenticate(PromptInfoFactory.create(context))
                }
            }
            14 -> {
                val delegate = target as TextInputLayout
                val editText = delegate.editText
                if (editText != null) {
                    // The cursor end is saved so it can be put back after the switch. -1, meaning
                    // no selection, is not restored.
                    val selectionEnd = editText.selectionEnd
                    if (editText.transformationMethod is PasswordTransformationMethod) {
                        editText.transformationMethod = null
                    } else {
                        editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd)
                    }
                    // Redraws the end icon so it shows the new visible or hidden state.
                    delegate.refreshEndIconDrawableState()
                }
            }
            15 -> {
                // The payment sheet's back action: one step back, or the sheet is cancelled when
                // nothing is stacked.
                (target as AppCompatActivity).onBackPressed()
            }
            else -> MessageComposerAttachmentMenu.b(target as MessageComposerAttachmentMenu, view)
        }
    }
}
