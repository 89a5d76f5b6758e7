/*
 * Shows the result screen after an insurance cancellation, which can be either a success or a
 * failure. The title, message and outcome flag come from the fragment arguments in onCreateView.
 * onViewCreated then logs the matching tracking event and fills the icon, texts, button label and
 * timestamp from those fields. The host activity must implement DeeplinkManager.DeeplinkContainer,
 * because onAttach casts the context to it.
 */
package com.alsabex.selfcare.v2.insurance.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.tellelin.ClickDispatcher
import com.alsabex.selfcare.ui.deeplink.DeeplinkManager
import com.alsabex.selfcare.ui.fragment.BaseFragment
import dateformat.DateFormatter
import app.insurance.InsuranceCoordinator
import org.koin.android.ext.android.inject
import java.time.ZonedDateTime

class OrderCancelSuccessFragment : BaseFragment() {
    /**
     * Set in onAttach from the host activity.
     */
    private var deeplinkListener: DeeplinkManager.DeeplinkContainer? = null

    private var title: String? = null
    private var description: String? = null
    /**
     * Defaults to true, so the screen behaves as a success screen when no arguments bundle is
     * supplied.
     */
    private var isSuccess: Boolean = true

    private val tracker: InsuranceCoordinator by inject()

    override fun getFragmentTag(): String {
        return "OrderCancelSuccessFragment"
    }

    override fun getScreenTitle(): String {
        return "OrderCancelSuccessFragment"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement DeeplinkContainer.
        deeplinkListener = context as DeeplinkManager.DeeplinkContainer
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_insurance_success, container, false)

        // With no arguments, title and description stay null and isSuccess stays true. With a
        // bundle, a missing text falls back to the cancel-success strings, and a missing
        // "successScreen" key reads as false.
        arguments?.let {
            title = it.getString("titleString") ?: getString(R.string.cancel_success_title)
            description = it.getString("descString") ?: getString(R.string.cancel_success_desc)
            isSuccess = it.getBoolean("successScreen")
        }

        return createContentView(inflater, rootView, container, false, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One event is tracked per view creation, so it fires again whenever the view is
        // recreated.
        if (isSuccess == true) {
            tracker.trackUnsubscribeSuccessView()
        } else {
            tracker.trackUnsubscribeFailView()
        }

        val button = view.findViewById<Button>(R.id.btnPrimary)
        button.setOnClickListener(ClickDispatcher(10, this))

        val icon = view.findViewById<ImageView>(R.id.ivIcon)
        (Glide.with(icon) as CircleRequestManager)
            .load(if (isSuccess == true) R.drawable.tick_success else R.drawable.failed)
            .placeholder(android.R.drawable.ic_menu_info_details)
            .into(icon)

        val titleView = view.findViewById<TextView>(R.id.tvTitle)
        titleView.text = title

        val descView = view.findViewById<TextView>(R.id.tvMessage)
        descView.text = description

        // This is the same btnPrimary view that got the click handler above. Only its label
        // depends on the outcome.
        val btn = view.findViewById<Button>(R.id.btnPrimary)
        btn.text = if (isSuccess == true) getString(R.string.continue_) else getString(R.string.sphere_topup_fail_button)

        val timeText = view.findViewById<TextView>(R.id.tvTimestamp)
        // The timestamp is shown only on the failure screen.
        timeText.isVisible = isSuccess != true

        // The time is taken when the view is created, not when the cancellation happened, and it
        // is formatted with the "d MMM, h.mma" pattern.
        val time = ZonedDateTime.now()
        val now = DateFormatter.format(time, "d MMM, h.mma")
        timeText.text = now
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
