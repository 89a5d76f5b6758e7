/*
 * Supplies a two-page pager in which each page is a new OrderHistoryChildFragment given its index
 * under "x-page"; page ids are the position plus 1000.
 */
package com.alsabex.selfcare.v2.ecosystem.orderhistory

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class OrderHistoryPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private val context: Context = fragment.requireContext()

    override fun getItemCount(): Int {
        return 2
    }

    override fun getItemId(position: Int): Long {
        return (1000 + position).toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        // Accepts exactly the ids getItemId makes, 1000 and 1001, so the pager keeps restored
        // fragments that match them.
        return itemId >= 1000L && itemId < 1000L + itemCount
    }

    override fun createFragment(position: Int): Fragment {
        return OrderHistoryChildFragment().apply {
            arguments = Bundle().apply {
                putInt("x-page", position)
            }
        }
    }
}
