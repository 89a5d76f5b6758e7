/*
 * Routes each value from an observed stream to one of seven screen-update routines, picked by the
 * integer kind fixed at construction. Each branch casts target to the screen type for its kind and
 * casts value to the type that branch expects, so a kind paired with the wrong target, or a value
 * of the wrong type, throws a cast exception. The branches show error toasts or dialogs, toggle
 * progress views and forward actions. For the speed test, a UiState drives view visibility,
 * animation settings and a randomly chosen result message. The instance keeps only kind and
 * target, so each call works from the current value and the screen alone.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.selfcare.tellelin

import android.view.View
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.alsabex.api.http.exception.TransportLevelException
import com.alsabex.api.model.common.Action
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventTimingsFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteDeactivateFragment
import com.alsabex.selfcare.v2.quiltV2.view.DashboardPagerFragment
import com.alsabex.selfcare.v2.shop.view.ShopWFHFragment
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestAnimatorListener
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import com.stripe.android.paymentsheet.PaymentSheetActivity
import compat.ContextColors
import kotlin.random.Random
import app.util2.NetworkUtils
import circles.subscription.CirclesInfiniteManageResponse
import app.speedtest.SpeedTestViewModel
import app.util.AndroidUtils

/**
 * Shared observer for several screens; [kind] selects which screen [target] is.
 */
class FragmentObserver(
    val kind: Int,
    val target: Any,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Kinds 0 to 5 each name one screen, and any other number, negative ones included, falls
        // to the final branch for PaymentSheetActivity.
        when (kind) {
            0 -> {
                val fragment = target as TelleLinFragment
                val error = value
                // A null value means there is no error, so nothing is shown.
                if (error != null) {
                    // A service exception shows its own message, and a null message becomes an
                    // empty toast. Any other error type gets the generic unknown-error string.
                    if (error is GeneralServiceException) {
                        // A fragment with no context shows no toast, and the error is dropped
                        // without notice.
                        fragment.context?.let {
                            AndroidUtils.showToastMessage(
                                it,
                                error.message.orEmpty()
                            )
                        }
                    } else {
                        fragment.context?.let {
                            AndroidUtils.showToastMessage(
                                it,
                                fragment.getString(R.string.dialog_error_message_unknown)
                            )
                        }
                    }
                }
                Unit
            }
            1 -> {
                val fragment = target as SelectEventTimingsFragment
                // The cast is to non-null Boolean, so a null value throws here. False uses GONE,
                // so the progress bar also gives up its layout space.
                val showLoading = value as Boolean
                fragment.progressBar.visibility = if (showLoading) View.VISIBLE else View.GONE
                Unit
            }
            2 -> {
                val fragment = target as CirclesInfiniteDeactivateFragment
                // The cast is nullable, so a null popup still opens the dialog, with all three
                // texts empty.
                val popup = value as CirclesInfiniteManageResponse.PopupInfo?
                // A missing popup or text shows as empty text.
                fragment.showConfirmDialog(
                    popup?.title.orEmpty(),
                    popup?.desc.orEmpty(),
                    popup?.buttonTitle.orEmpty()
                )
                Unit
            }
            3 -> {
                val fragment = target as DashboardPagerFragment
                // A null action is passed on unchanged, and a null callback means the action is
                // skipped.
                val action = value as Action?
                fragment.callback?.onAction(action, null)
                Unit
            }
            4 -> {
                val fragment = target as ShopWFHFragment
                val error = value
                if (error != null) {
                    // Transport errors open the dialog with no title, while service errors carry
                    // their own title and message.
                    if (error is TransportLevelException) {
                        fragment.showInfoDialog(
                            title = null,
                            message = (error as TransportLevelException).message
                        )
                    } else if (error is GeneralServiceException) {
                        fragment.showInfoDialog(
                            title = (error as GeneralServiceException).title,
                            message = error.message
                        )
                    } else {
                        fragment.context?.let {
                            AndroidUtils.showToastMessage(
                                it,
                                fragment.getString(R.string.dialog_error_message_unknown)
                            )
                        }
                    }
                    // Whichever message was shown, a non-null error also dismisses the confirm
                    // dialog if it is open.
                    if (fragment.confirmDialog?.isShowing == true) {
                        fragment.confirmDialog?.dismiss()
                    }
                }
                Unit
            }
            5 -> {
                val fragment = target as SpeedTestFragment
                val uiState = value as SpeedTestViewModel.UiState
                // Non-error states hide the text with INVISIBLE rather than GONE, so the layout
                // keeps its space and the views below do not shift.
                when (uiState) {
                    is SpeedTestViewModel.UiState.ErrorMessage -> {
                        fragment.binding.errorText.visibility = View.VISIBLE
                        fragment.binding.errorText.text =
                            fragment.getString((uiState as SpeedTestViewModel.UiState.ErrorMessage).messageRes)
                    }
                    else -> {
                        fragment.binding.errorText.visibility = View.INVISIBLE
                        fragment.binding.errorText.text = ""
                    }
                }
                // The disclaimer and the start button appear only while the state is Idle.
                if (uiState is SpeedTestViewModel.UiState.Idle) {
                    fragment.binding.disclaimerText.visibility = View.VISIBLE
                    fragment.binding.speedTestButton.visibility = View.VISIBLE
                } else {
                    fragment.binding.disclaimerText.visibility = View.INVISIBLE
                    fragment.binding.speedTestButton.visibility = View.INVISIBLE
                }
                // The double negation reduces to this: the restart image is visible exactly when
                // the state is Result, Loading or ErrorMessage.
                val bVisible =
                    !(uiState !is SpeedTestViewModel.UiState.Result && uiState !is SpeedTestViewModel.UiState.Loading && uiState !is SpeedTestViewModel.UiState.ErrorMessage)
                fragment.binding.restartImage.visibility = if (bVisible) View.VISIBLE else View.INVISIBLE
                // The pause image is visible for Running or Progress. The isEnabled line below
                // enables it only for Running, so during Progress it shows but cannot be tapped.
                val bPause =
                    !(uiState !is SpeedTestViewModel.UiState.Running && uiState !is SpeedTestViewModel.UiState.Progress)
                fragment.binding.pauseButtonImage.visibility = if (bPause) View.VISIBLE else View.INVISIBLE
                if (uiState is SpeedTestViewModel.UiState.Result) {
                    fragment.binding.testResultDescriptionText.visibility = View.VISIBLE
                    fragment.binding.runDiagnosticsLayout.visibility = View.VISIBLE
                } else {
                    fragment.binding.testResultDescriptionText.visibility = View.INVISIBLE
                    fragment.binding.runDiagnosticsLayout.visibility = View.INVISIBLE
                }
                fragment.binding.pauseButtonImage.isEnabled = uiState is SpeedTestViewModel.UiState.Running
                val speedTestLottie: LottieAnimationView? = fragment.binding.speedTestAnimation
                // When the binding has no animation view, all animation settings are skipped and
                // the remaining views are still updated.
                if (speedTestLottie != null) {
                    when (uiState) {
                        is SpeedTestViewModel.UiState.Running -> {
                            // Running loops the frames up to 35 for as long as that state lasts.
                            speedTestLottie.setMaxFrame(35)
                            speedTestLottie.repeatCount = LottieDrawable.INFINITE
                            speedTestLottie.playAnimation()
                        }
                        is SpeedTestViewModel.UiState.Progress -> {
                            // Progress lets the animation play once to its end and hands the state
                            // and the view to SpeedTestAnimatorListener. Each Progress value
                            // registers another listener on the same view.
                            speedTestLottie.setMaxProgress(1.0f)
                            speedTestLottie.repeatCount = 0
                            speedTestLottie.addAnimatorListener(SpeedTestAnimatorListener(this.target as SpeedTestFragment, uiState, speedTestLottie))
                        }
                        is SpeedTestViewModel.UiState.Idle,
                        is SpeedTestViewModel.UiState.Loading,
                        is SpeedTestViewModel.UiState.ErrorMessage -> {
                            // These states cap playback at frame 35 with no repeat, and any other
                            // state, such as Result, leaves the animation as it was.
                            speedTestLottie.setMaxFrame(35)
                            speedTestLottie.repeatCount = 0
                        }
                        else -> Unit
                    }
                }
                // A Result picks one message at random from the string array of its speed tier.
                if (uiState is SpeedTestViewModel.UiState.Result) {
                    uiState.speedTier.arrayResId.let { array ->
                        val typedArray = fragment.resources.obtainTypedArray(array)
                        val nbArray = typedArray.length()
                        // nextInt returns a value from 0 up to but not including nbArray, and it
                        // throws when the array is empty, because the bound must be positive.
                        val randomArray = Random.nextInt(nbArray)
                        // An entry that is not a resource returns -1, so the check below skips
                        // posting. The typed array is still recycled.
                        val resourceId: Int = typedArray.getResourceId(randomArray, -1)
                        if (resourceId > 0) {
                            // The figure depends on which message was drawn. For example, a
                            // progressValue of 32.0 gives 64 / 32 = 2.0 for less_than_25_mbps_a
                            // and 32 * 60 / 64 = 30.0 for more_than_25_mbps_b. Ids not listed here
                            // format as 0.0.
                            val timeInMinuteNeeded = (
                                when (resourceId) {
                                    R.string.less_than_25_mbps_a -> 64.0 / uiState.progressValue
                                    R.string.less_than_25_mbps_b -> uiState.progressValue * 60.0 / 0.08
                                    R.string.more_than_25_mbps_b -> uiState.progressValue * 60.0 / 64.0
                                    R.string.more_than_25_mbps_c -> 0.08 / uiState.progressValue
                                    R.string.more_than_25_mbps_f -> uiState.progressValue * 5 / 0.08
                                    R.string.more_than_25_mbps_e -> uiState.progressValue / 0.08
                                    else -> 0.0
                                }
                            ).toDouble()
                            // postValue delivers the text to statusText observers on the main
                            // thread later. requireContext throws if the fragment is detached when
                            // this runs.
                            fragment.viewModel.statusText.postValue(
                                fragment.requireContext().getString(
                                    resourceId,
                                    timeInMinuteNeeded
                                )
                            )
                        }
                        // The typed array is recycled after its single read, whether or not a
                        // message was posted.
                        typedArray.recycle()
                    }
                }
                val downloadTitleText = fragment.binding.downloadTitleText
                if (uiState is SpeedTestViewModel.UiState.Result) {
                    val context = downloadTitleText?.context
                    // On mobile data, the title becomes a warning in the error color instead of
                    // the download-speed title.
                    val isMobileData = NetworkUtils.isMobileData(context)
                    if (downloadTitleText != null && context != null) {
                        downloadTitleText.visibility = View.VISIBLE
                        downloadTitleText.text = if (isMobileData) {
                            context.getString(R.string.network_speed_test_not_on_mobile_data)
                        } else {
                            context.getString(R.string.network_speed_test_download_speed_title)
                        }
                        downloadTitleText.setTextColor(ContextColors.getColor(context, if (isMobileData) R.color.uiErr else R.color.circlesBlackLight))
                    }
                } else {
                    // In every non-Result state the title is hidden but keeps its layout space.
                    downloadTitleText?.visibility = View.INVISIBLE
                }
                fragment.binding.downloadText?.let {
                    val context = it.context
                    // Outside a Result, the download text is dimmed to a translucent color.
                    val colorResId = if (uiState is SpeedTestViewModel.UiState.Result) {
                        // A result takes the color of its speed tier.
                        uiState.speedTier.colorResId
                    } else {
                        R.color.circlesBlackLight_t60
                    }
                    it.setTextColor(ContextColors.getColor(context, colorResId))
                }
                Unit
            }
            else -> {
                val activity = target as PaymentSheetActivity
                val displayError = value as Boolean
                // True shows the scroll view, and false collapses it with GONE.
                activity.viewBinding.scrollView.visibility = if (displayError) View.VISIBLE else View.GONE
                Unit
            }
        }
    }
}
