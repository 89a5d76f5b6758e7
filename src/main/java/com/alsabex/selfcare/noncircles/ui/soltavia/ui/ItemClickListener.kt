/*
 * Handles clicks for three lists, and itemType decides how first, second and the view holder are
 * cast. The choices are a show timing with its HeaderAdapter, a notification adapter with its
 * item, or, for any other type, a countries adapter with its row data. A cast that does not match
 * the type throws ClassCastException. Each branch reads the holder's adapter position when the
 * click happens, not when the listener was created.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.data.model.notification.NotificationModel2
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventShowTimings
import com.alsabex.selfcare.ui.notification.NotificationAdapter
import com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect.SphereCountriesAdapter

class ItemClickListener(
    val first: Any,
    val second: Any,
    val viewHolder: RecyclerView.ViewHolder,
    val itemType: Int,
) :
    View.OnClickListener {

    companion object {
        const val TYPE_SHOW_TIMING = 0
        const val TYPE_NOTIFICATION = 1
    }

    override fun onClick(v: View?) {
        when (itemType) {
            TYPE_SHOW_TIMING -> {
                val showTiming = first as EventShowTimings.ShowTiming
                val adapter = second as HeaderAdapter
                val holder = viewHolder as HeaderAdapter.ShowTimingViewHolder
                // Clicks on unavailable timings do nothing; selectedPosition is set before the
                // listener call, and notifyDataSetChanged then rebinds the highlight.
                if (showTiming.availabilityStatus == HeaderAdapter.AVAILABLE) {
                    adapter.selectedPosition = holder.adapterPosition
                    adapter.listener.onTimingSelected(showTiming)
                    adapter.notifyDataSetChanged()
                }
            }
            TYPE_NOTIFICATION -> {
                val adapter = first as NotificationAdapter
                val item = second as NotificationModel2
                val holder = viewHolder as NotificationAdapter.NotificationViewHolder
                adapter.onItemClick(item, holder.adapterPosition)
            }
            else -> {
                val adapter = first as SphereCountriesAdapter
                val item = second as SphereCountriesAdapter.CountryViewHolderData
                val holder = viewHolder as SphereCountriesAdapter.CountryViewHolder
                // Skipped when the adapter has no onItemClick set.
                adapter.onItemClick?.invoke(Pair(item.country, item.forex), holder.adapterPosition)
            }
        }
    }
}
