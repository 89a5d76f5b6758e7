package com.alsabex.selfcare.ui.profile

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.CarouselBinding
import carousel.CarouselAdapter
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import profile.menu.ProfileInfoItem

/**
 * Click listener shared by several views; [type] selects the action performed with [owner] and [data].
 */
class ProfileClickListener(val type: Int, val owner: Any?, val data: Any?) : View.OnClickListener {
    /**
     * Type 0 expects a ProfileAdapter owner and ProfileInfoItem data. Every other type expects a
     * LinearLayoutManager and a CarouselAdapter.ViewHolder, and a mismatch throws
     * ClassCastException.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val adapter = owner as ProfileAdapter
                val profileItem = data as ProfileInfoItem
                val link = profileItem.personalDetails.personalData?.esim?.redirectLink
                val viewModel = adapter.viewModel
                // Without an eSIM redirect link, no state is emitted.
                if (link != null) {
                    viewModel.stateSubject.onNext(ProfileViewModel.ProfileState.BasicAuthState(link, null))
                }
            }
            else -> {
                val linearLayoutManager = owner as LinearLayoutManager
                val holder = data as CarouselAdapter.ViewHolder
                // This is -1 (NO_POSITION) when no item is fully visible, which the check below
                // also skips.
                var position = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                // Scroll back to the previous item if there is one
                if (position > 0) {
                    val recyclerView = (holder.binding as CarouselBinding).recyclerView
                    position--
                    recyclerView.smoothScrollToPosition(position)
                }
            }
        }
    }
}
