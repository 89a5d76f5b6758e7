/*
 * Forwards a click to the fragment's listener with the bottom sticky component's action, and does
 * nothing when no sticky item or action is set.
 */
package com.alsabex.selfcare.v2.campaignevents

import android.view.View

class ActionClickListener(val fragment: CampaignEventsFragment) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        CampaignEventsFragment.DEFAULT_VALUE
        fragment.viewModel.bottomSticky.value?.action?.let { it ->
            fragment.listener?.onAction(it, null)
        }
    }

}
