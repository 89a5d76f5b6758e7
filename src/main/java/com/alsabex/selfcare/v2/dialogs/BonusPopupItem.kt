/*
 * Binds a bonus popup action into a shared item layout. Title and description come from the popup,
 * the call-to-action and a visible next-month link get fixed strings, and the cost area is hidden.
 * Each of the three clickable parts gets a different listener class, built with a kind number and
 * this item as owner.
 */
package com.alsabex.selfcare.v2.dialogs

import android.view.View
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.discover.landing.DiscoverLandingClickListener
import com.alsabex.selfcare.discover.landing.DispatchingClickListener
import com.alsabex.selfcare.noncircles.ui.fragment.ActionClickListener as FragmentClickListener
import com.alsabex.selfcare.v2.main.MainActivity
import o7.ItemBinding
import app.clicklisteners.ClickableItem

class BonusPopupItem(
    context: MainActivity,
    val viewModel: DashBoardApiViewModel,
    val bonusPopup: Action.BonusPopup,
) : ClickableItem(context) {

    override fun bind(binding: ItemBinding) {
        binding.apply {
            titleView.text = bonusPopup.title
            descriptionView.text = bonusPopup.description
        }

        binding.ctaButton.apply {
            text = context.getString(R.string.sphere_passport_activation_roam_activate)
            // The button and the link both pass kind 8 but to different listener classes, so the
            // number alone does not pick the handler.
            setOnClickListener(FragmentClickListener(8, this@BonusPopupItem))
        }
        binding.useNextView.apply {
            text = context.getString(R.string.use_next_month)
            visibility = View.VISIBLE
            setOnClickListener(DispatchingClickListener(8, this@BonusPopupItem))
        }
        binding.costContainer.visibility = View.GONE
        binding.clickArea.setOnClickListener(DiscoverLandingClickListener(12, this))
    }

    companion object {
        const val viewType = 0
    }
}
