/*
 * Shows an info dialog whose message and image come from the fragment arguments, and logs both its
 * display and its confirmation through QuestTracker. bindContent must run before confirm, because
 * it sets the lateinit challengeTitle that both tracking calls use. The image view may get two
 * load requests: first a drawable resource id, then a URL.
 */
package com.alsabex.selfcare.v2.badges

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import app.clicklisteners.BaseDiscoverDialogFragment
import org.koin.android.ext.android.get
import quest.tracking.QuestTracker

class MilestonesInfoDialogFragment : BaseDiscoverDialogFragment() {

    private val eventLogger by lazy { get<QuestTracker>() }

    override fun getContentLayoutId(): Int = R.layout.dialog_sphere_image
    private lateinit var challengeTitle: String

    override fun confirm() {
        super.confirm()
        // challengeTitle is set in bindContent, so confirming before binding would throw
        // UninitializedPropertyAccessException.
        eventLogger.trackGotItButton(challengeTitle)
    }

    override fun bindContent(view: View) {
        // A missing title becomes an empty string, so tracking always gets a non-null label.
        challengeTitle = arguments?.getString("x_title")?:""
        val tvMessage = view.findViewById<TextView>(R.id.tvMessage)
        tvMessage.text = arguments?.getCharSequence("x-msg")
        val ivContent = view.findViewById<ImageView>(R.id.ivContent)

        arguments?.let {
            val resId: Int = it.getInt("x-img")
            if (resId != -1)
                (Glide.with(this) as CircleRequestManager).load(resId).into(ivContent)
        }

        // This URL load targets the same ImageView as the resource load above, so when both are
        // present the URL request replaces the earlier one.
        arguments?.let {
            val url = it.getString("x-img-url")
            if (url?.isNotEmpty() == true)
                (Glide.with(this) as CircleRequestManager).load(url).into(ivContent)
        }
        eventLogger.trackChallengeDescPopup(challengeTitle)
    }
}
