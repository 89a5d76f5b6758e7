/*
 * Picks the dialog's content in onStart from broadcastResult, using the views that onCreateView
 * looks up, so those views must be set first. onCreateView shows a placeholder image. onStart
 * hides the share button, then gives each known result its own background. The reward case also
 * fades in the message, loops the animation and shows the share button. Every dismissal, including
 * the fallback's own, reaches the listener through onDismiss.
 */
package com.alsabex.selfcare.v2.referral.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.load.engine.DiskCacheStrategy
import analytics3.ActionListener as HostCallback
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.discover.landing.LandingClickHandler
import com.alsabex.selfcare.tellelin.TelleLinClickListener
import com.alsabex.selfcare.ui.contacts.ContactBroadcastFragment
import app.clicklisteners.BaseDialogFragment
import com.bumptech.glide.request.RequestOptions

/**
 * Full-screen dialog that shows the outcome of a referral broadcast. Three known result strings
 * get their own image. Any other value hands off to resultDialog and dismisses this one. A copy
 * that Android makes anew (after a rotation, say) has no result, dialog or listener, so it
 * dismisses itself.
 */
class ReferralBroadcastDialog(
    private val broadcastResult: String = "",
    val message: String? = null,
    private val resultDialog: AlertDialog? = null,
    listener: ContactBroadcastFragment? = null
) : BaseDialogFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The fragment passed in is kept only as a DismissListener, so ContactBroadcastFragment must
     * implement that interface; a null listener means nobody hears of dismissals.
     */
    private val listener: DismissListener? = listener
    private lateinit var imageView: ImageView
    private lateinit var shareOnIG: TextView
    private var lottieView: LottieAnimationView? = null
    /**
     * Set in onAttach only when the host context implements HostCallback; otherwise it keeps its
     * prior value, which is null on a new instance.
     */
    var callback: HostCallback? = null
    private var rewardText: TextView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HostCallback) {
            callback = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyleNoStatusBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.dialog_referral_broadcast_layout, container, false)

        imageView = view.findViewById(R.id.dialog_error_dashboard_image)
        val closeButton = view.findViewById<ImageView>(R.id.close_button)
        shareOnIG = view.findViewById(R.id.share_on_ig)
        rewardText = view.findViewById(R.id.reward_text)
        lottieView = view.findViewById(R.id.lottie_start_won)
        val lottieText = view.findViewById<LottieAnimationView>(R.id.lottie_start_text)
        val requestManager = Glide.with(this) as CircleRequestManager
        requestManager.load(R.drawable.ic_event_placeholder)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
            .into(imageView)
        // Clicks on the close button go to a TelleLinClickListener built with 13 and this dialog.
        closeButton.setOnClickListener(TelleLinClickListener(13, this))

        return view
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        listener?.onBroadcastDismissed()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Hidden on every start so that only the REWARD_RECEIVED branch makes it visible and
        // clickable.
        shareOnIG.visibility = View.INVISIBLE
        dialog?.apply {
            // Lets back presses and other cancel actions close the dialog.
            setCancelable(true)
            window?.apply {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        // Matching is by exact string, so any other value, including the empty default, falls to
        // the else branch.
        when (broadcastResult) {
            "REWARD_NOT_APPLICABLE" -> {
                val requestManager = Glide.with(this) as CircleRequestManager
                requestManager.load(R.drawable.referral_won_again_bg)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(imageView)
            }
            "REWARD_ALREADY_RECEIVED" -> {
                val requestManager = Glide.with(this) as CircleRequestManager
                requestManager.load(R.drawable.referral_won_already_bg)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(imageView)
            }
            "REWARD_RECEIVED" -> {
                rewardText?.apply {
                    text = message ?: ""
                    visibility = View.VISIBLE
                    // The fade starts after 500 ms and takes another 500 ms to reach full opacity,
                    // so the text is fully shown about 1 s after onStart.
                    animate()
                        .setStartDelay(500L)
                        .setDuration(500L)
                        .alpha(1f)
                        .start()
                }
                val requestManager = Glide.with(this) as CircleRequestManager
                requestManager.load(R.drawable.referral_won_bg)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(imageView)
                lottieView?.apply {
                    visibility = View.VISIBLE
                    setAnimation(R.raw.you_won)
                    // A repeat count of -1 makes the animation loop until something stops it.
                    setRepeatCount(-1)
                    playAnimation()
                }
                shareOnIG.apply {
                    visibility = View.VISIBLE
                    setOnClickListener(LandingClickHandler(10, this@ReferralBroadcastDialog))
                }
            }

            else -> {
                // A result dialog that is already showing is cancelled first and then shown again,
                // so it ends up showing once whatever its prior state.
                if (resultDialog?.isShowing == true) {
                    resultDialog.cancel()
                }
                resultDialog?.show()
                // The state-loss variant lets the dismissal go through even after the host's state
                // is saved; with a null resultDialog this branch only closes the dialog.
                dismissAllowingStateLoss()
            }
        }
    }
    interface DismissListener {
        fun onBroadcastDismissed()
    }
}
