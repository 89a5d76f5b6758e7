/*
 * Shows a success dialog whose message, badge image and challenge title come from the argument
 * bundle, and reports its display, confirm and share taps to QuestTracker. bindContent must run
 * before confirm or onShare, because it is where the lateinit challengeTitle is set. The share
 * action goes to the hosting context only while it is attached and implements ActionListener.
 */
package com.alsabex.selfcare.v2.priveria.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import analytics3.ActionListener
import app.clicklisteners.BaseDiscoverDialogFragment
import com.bumptech.glide.Glide
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import org.koin.android.ext.android.get
import quest.tracking.QuestTracker

class NewOrderSuccessDialogFragment : BaseDiscoverDialogFragment() {

    private val layoutId: Int
        get() = R.layout.dialog_new_order_success

    override fun getContentLayoutId(): Int {
        return layoutId
    }

    /**
     * Resolved from Koin on first use, with synchronized initialisation.
     */
    private val presenter: QuestTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    private lateinit var messageView: TextView
    private lateinit var ivBadge: ImageView
    private lateinit var challengeTitle: String
    private var listener: ActionListener? = null

    override fun confirm() {
        // Tracking runs before the base confirm handling.
        presenter.trackAwesomeButtonPopup(challengeTitle)
        super.confirm()
    }

    override fun onShare() {
        // With no "x-action" entry the method returns before tracking anything; a present entry is
        // cast to Action.
        val action = arguments?.getSerializable("x-action") ?: return
        presenter.trackShareTheJoyButton(challengeTitle)
        // If the host does not implement ActionListener, the tap is tracked but not dispatched.
        listener?.onAction(action as Action, null)
    }

    override fun bindContent(view: View) {
        messageView = view.findViewById(R.id.tvMessage)
        // Falls back to an empty title so the tracking calls always receive a non-null string.
        challengeTitle = arguments?.getString("x-challenge-title") ?: ""
        messageView.text = arguments?.getCharSequence("x-msg")
        // A value of -1 is skipped; if both an image resource and a non-empty URL are present,
        // both loads are issued, the URL one last.
        arguments?.getInt("x-img")?.takeIf { it != -1 }?.let {
            (Glide.with(this) as CircleRequestManager).load(it).into(ivBadge)
        }
        arguments?.getString("x-img-url")?.takeIf { it.isNotEmpty() }?.let {
            (Glide.with(this) as CircleRequestManager).load(it).into(ivBadge)
        }
        presenter.trackDirectRewardPopup(challengeTitle)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast leaves listener null for hosts that do not implement ActionListener.
        listener = context as? ActionListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
