/*
 * Shows a reward dialog whose message and badge image come from fragment arguments, and reports
 * its display, confirm and share taps to QuestTracker. bindContent sets the challenge title that
 * confirm and onShare later pass to the tracker, so it must run first or the lateinit field
 * throws. Sharing forwards the "x-action" argument to the host.
 */
package com.alsabex.selfcare.v2.badges

import android.content.Context
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.alsabex.api.model.common.Action
import com.alsabex.commonui.views.HeartBeatImageView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import app.clicklisteners.BaseDiscoverDialogFragment
import analytics3.ActionListener
import org.koin.android.ext.android.inject
import quest.tracking.QuestTracker

class DirectRewardDialogFragment : BaseDiscoverDialogFragment() {

    lateinit var tvMessage: TextView

    lateinit var ivBadge: HeartBeatImageView

    lateinit var challengeTitle: String
    private val viewModel: QuestTracker by inject()
    override fun getContentLayoutId(): Int = layoutRes

    override fun confirm() {
        viewModel.trackAwesomeButtonPopup(challengeTitle)
        super.confirm()
    }

    override fun onShare() {
        // With no action argument, neither the share tracking nor the listener call happens; a
        // present value is cast to Action.
        val action = arguments?.getSerializable("x-action")
        if (action != null) {
            viewModel.trackShareTheJoyButton(challengeTitle)
            listener?.onAction(action as Action, null)
        }
    }
    override fun bindContent(view: View) {
        tvMessage = view.findViewById(R.id.tvMessage)
        ivBadge = view.findViewById(R.id.ivBadge)
        // Falls back to an empty string, so the tracking calls always get a non-null title.
        challengeTitle = (arguments?.getString("x-challenge-title") ?: "")
        tvMessage.text = arguments?.getCharSequence("x-msg")


        val imageRes = arguments?.getInt("x-img") ?: -1
        if (imageRes != -1) {
            ((Glide.with(this) as CircleRequestManager).load(imageRes)).into(ivBadge)
        }
        // When a non-empty URL is also given, this load targets the same view after the resource
        // load, so its image is the one kept.
        arguments?.getString("x-img-url")?.run {
            if (isNotEmpty()) {
                ((Glide.with(this@DirectRewardDialogFragment) as CircleRequestManager).load(this)).into(ivBadge)
            }
        }
        viewModel.trackDirectRewardPopup(challengeTitle)
    }

    var listener: ActionListener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosts that do not implement ActionListener leave it null, so sharing still tracks but
        // forwards nothing.
        listener = if (context is ActionListener) context else null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
    private val layoutRes: Int = R.layout.dialog_direct_reward
}
