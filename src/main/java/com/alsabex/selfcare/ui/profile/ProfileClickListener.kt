package com.alsabex.selfcare.ui.profile

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter2.DelegateViewHolder
import databinding.NotificationBannerBinding
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import profile.menu.ProfileInfoItem

/**
 * Click listener shared by several views; [type] selects the action performed with [owner] and [data].
 */
class ProfileClickListener(val type: Int, val owner: Any?, val data: Any?) : View.OnClickListener {
    /**
     * Type 0 expects a ProfileAdapter owner and ProfileInfoItem data. Every other type expects a
     * LinearLayoutManager and a DelegateViewHolder.BindingViewHolder, and a mismatch throws
     * ClassCastException.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val adapter = owner as ProfileAdapter
                val profileItem = data as ProfileInfoItem
                val link = profileItem.personalDetails.personalData?.esim?.eSimUrl
                val viewModel = adapter.viewModel
                // Without an eSIM redirect link, no state is emitted.
                if (link != null) {
                    viewModel.stateSubject.onNext(ProfileViewModel.ProfileState.BasicAuthState(link, null))
                }
            }
            else -> {
                val linearLayoutManager = owner as LinearLayoutManager
                val holder = data as DelegateViewHolder.BindingViewHolder<*>
                // This is -1 (NO_POSITION) when no item is fully visible, which the check below
                // also skips.
                var position = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                // Scroll back to the previous item if there is one
                if (position > 0) {
                    val recyclerView = (holder.binding as NotificationBannerBinding).recycler
                    position--
                    recyclerView.smoothScrollToPosition(position)
                }
            }
        }
    }
}
