/*
 * Provides one click listener class that chooses its action by the integer type and casts target
 * to the class that action needs. Type 0 calls onShare on a discover dialog; other types toggle an
 * expandable description, open an image chooser, pass bill history or a navigation code to a
 * callback, track and share a poll, or drive view models for email verification, network
 * diagnosis, speed test and card ordering. Type 10 flips a full-screen state inside an SDK
 * fragment through reflection. Any unmatched type falls to a challenge resend. The cast happens at
 * click time, so a target of the wrong class fails with ClassCastException only when clicked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.clicklisteners

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.expand.CollapseEndListener
import app.expand.ExpandHeightListenerAlt as CollapseHeightListener
import app.expand.ExpandEndListener
import app.expand.ExpandHeightListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.map.NCLEventArticleFragment
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceDeviceInfoFragment
import com.alsabex.selfcare.noncircles.ui.velrivel.action.ActionType
import com.alsabex.selfcare.noncircles.ui.velrivel.action.WidgetAction
import com.alsabex.selfcare.ui.bills.BillHistoryAdapter
import com.alsabex.selfcare.ui.bonus.BonusCardView
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.AbsPollViewHolder
import com.alsabex.selfcare.v2.login.emailverif.EmailVerificationOtpFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderFragmentV2
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderViewModelV2
import com.alsabex.selfcare.ui.deeplink.DeeplinkManager
import com.clevertap.android.sdk.inapp.CTInAppNativeInterstitialFragment
import com.stripe.android.stripe3ds2.transaction.ChallengeAction
import com.stripe.android.stripe3ds2.views.ChallengeFragment

class ViewClickHandler(val type: Int, val target: Any): View.OnClickListener  {

    override fun onClick(view: View?) {
        when (type) {
            //BaseDiscoverDialogFragment
            0 -> (target as BaseDiscoverDialogFragment).onShare()
            //NCLEventArticleFragment
            1 -> {
                val fragment = target as NCLEventArticleFragment
                // The label is chosen from the state before the toggle: an expanded description
                // gets the "see all" text.
                fragment.descriptionFullLink.text = if (fragment.descriptionDetails.isExpanded) fragment.getString(R.string.ncl_event_article_see_all) else fragment.getString(R.string.ncl_event_article_show_less)
                // toggle the description with a height animation
                val details = fragment.descriptionDetails
                val expanded = details.isExpanded
                if (expanded) {
                    // isAnimating stops a second click from starting an overlapping animation. The
                    // end listeners are expected to clear it.
                    if (!details.isAnimating) {
                        for (listener in details.listeners) listener.onCollapse()
                        // Collapse animates from the current height to zero; for example, 240 px
                        // steps down to 0.
                        val startHeight = details.measuredHeight
                        details.isAnimating = true
                        val animator = ValueAnimator.ofInt(startHeight, 0)
                        animator.addUpdateListener(CollapseHeightListener(details))
                        animator.addListener(CollapseEndListener(details))
                        animator.interpolator = details.collapseInterpolator
                        animator.setDuration(details.animationDuration).start()
                    }
                } else if (!details.isAnimating && details.maxLines >= 0) {
                    for (listener in details.listeners) listener.onExpand()
                    details.measure(
                        View.MeasureSpec.makeMeasureSpec(details.measuredWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    details.isAnimating = true
                    // Lifting the line limit before re-measuring makes measuredHeight the full
                    // text height at the current width.
                    details.maxLines = Int.MAX_VALUE
                    // An EXACTLY width with an UNSPECIFIED height lets the text wrap at its
                    // current width and report its natural height.
                    details.measure(
                        View.MeasureSpec.makeMeasureSpec(details.measuredWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    // The animation grows from 0 up to that full height.
                    val animator = ValueAnimator.ofInt(0, details.measuredHeight)
                    animator.addUpdateListener(ExpandHeightListener(details))
                    animator.addListener(ExpandEndListener(details))
                    animator.interpolator = details.expandInterpolator
                    animator.setDuration(details.animationDuration).start()
                }
            }

            //InsuranceDeviceInfoFragment
            2 -> {
                val fragment = target as InsuranceDeviceInfoFragment
                // Exceptions from building or starting the chooser are only printed, and the click
                // then has no other effect.
                try {
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.type = "image/*"
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    fragment.startActivityForResult(Intent.createChooser(intent, fragment.getString(R.string.dialog_no_imei_image)), fragment.IMAGE_REQUEST_CODE)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            //BillHistoryAdapter
            3 -> {
                val billHistoryArgs = Bundle()
                // The bills are copied into an ArrayList, which putParcelableArrayList requires.
                billHistoryArgs.putParcelableArrayList("bill_history", ArrayList((target as BillHistoryAdapter).bills))
                // If the adapter has no callback, nothing is opened.
                target.callback?.createFragment(2027, billHistoryArgs, false)
            }
            //BonusCardView
            4->((target as BonusCardView).context as DeeplinkManager.DeeplinkContainer).navigateTo(2038, null, false)
            //AbsPollViewHolder: track the poll result and share the poll
            5 -> {
                val holder = target as AbsPollViewHolder
                // linkedMapOf keeps the choices in their list order. For example, choice id 3 at
                // "40" becomes "choice-3-percentage" -> "40", and a missing percentage becomes "".
                val props = linkedMapOf<String, String>()
                for (choice in  holder.poll.choices.orEmpty()) {
                    val propKey = "choice-${choice.choiceId}-percentage"
                    props.put(propKey, choice.resultInfo?.percentageVote.orEmpty())
                }
                // Tracking happens before the bitmap check, so it is recorded even when no share
                // follows.
                holder.tracker.trackPollShared(holder.poll.id, holder.poll.question.orEmpty(), holder.poll.state.key, props)
                // drawingCache can be null, and then no share action is dispatched.
                val bitmap = holder.itemView.drawingCache
                bitmap?.let {
                    val params = mapOf(
                        "poll" to holder.poll,
                        "bitmap" to it
                    )
                    val action = WidgetAction(
                        ActionType.SHARE_POLL, params
                    )
                    holder.velriVel.dispatchAction(action)
                }
            }
            //Email Verification Otp Fragment
            6 -> {
                val fragment = target as EmailVerificationOtpFragment
                // The email is submitted first, then the resend countdown starts, then the click
                // is tracked.
                fragment.viewModel.submitEmail()
                fragment.startResendCountdown()
                fragment.analytics.trackOtpButtonClicked()
            }
            //ReportDiagnosisFragment
            7 -> {
                target as ReportDiagnosisFragment
                val viewModel = target.viewModel
                // A completed speed test leads straight to diagnosis; any other status starts a
                // new speed test.
                if (viewModel.speedTestStatus.value is ReportNetworkIssuesViewModel.SpeedTestStatus.Completed) {
                    viewModel.runDiagnosis()
                } else {
                    viewModel.startSpeedTest()
                    // postValue queues Ready for the main thread instead of setting it right away.
                    viewModel.speedTestStatus.postValue(ReportNetworkIssuesViewModel.SpeedTestStatus.Ready)
                }
            }
                //SpeedTestFragment
            8 -> (target as SpeedTestFragment).viewModel.startSignal.onNext(true)
            //SphereCardOrderFragmentV2
            9 -> (target as SphereCardOrderFragmentV2).run {
                // Back navigation is requested first; actionStatus is set to prehook afterwards.
                this.requireActivity().onBackPressed()
                this.viewModel.actionStatus = SphereCardOrderViewModelV2.ActionStatus.prehook
            }
            //CleverTap in-app fragment
            10 -> {
                val inAppFragment = target as CTInAppNativeInterstitialFragment
                // The full-screen state and its dialog's openers are private members of the SDK's fragment.
                val type = CTInAppNativeInterstitialFragment::class.java
                // The private boolean picks which private method to invoke, so each click switches
                // between opening and closing full screen.
                val fullscreen = type.getDeclaredField("exoPlayerFullscreen").apply { isAccessible = true }.getBoolean(inAppFragment)
                type.getDeclaredMethod(if (!fullscreen) "openFullscreenDialog" else "closeFullscreenDialog")
                    .apply { isAccessible = true }.invoke(inAppFragment)
            }
            else -> (target as ChallengeFragment).viewModel.submit(ChallengeAction.Resend)
        }
    }
}
