/*
 * Supplies a spinner with a hint row at position 0, followed by one row per subscription. Every
 * position is shifted by one, so position p maps to items[p - 1]. getCount adds the extra row, and
 * getItem and getItemId give the hint null and 0. The closed view and the dropdown view both use
 * the same two builders.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.alsabex.selfcare.R
import colors.ContextColors
import model.Subscription as Subscription2

class SubscriptionSpinnerAdapter(context: Context, items: ArrayList<Subscription2>) :
    ArrayAdapter<Subscription2>(context, R.layout.item_subscription_layout, items) {

    /**
     * This holds the same list that was handed to ArrayAdapter, and all row lookups read from it.
     */
    val items: List<Subscription2> = items

    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return if (position == 0) {
            buildPlaceholderView(parent)
        } else {
            buildItemView(parent, position)
        }
    }

    /**
     * Example: position 3 returns items[2].
     */
    override fun getItem(position: Int): Subscription2? {
        return if (position == 0) {
            null
        } else {
            items[position.dec()]
        }
    }

    /**
     * The hint row gets id 0. Other rows use their subscription's id as a Long.
     */
    override fun getItemId(position: Int): Long = if (position == 0) {
        0
    } else {
        getItem(position)?.id?.toLong()!!
    }

    /**
     * Example: two subscriptions give three rows, with the hint first.
     */
    override fun getCount(): Int = super.getCount() + 1

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return if (position == 0) {
            buildPlaceholderView(parent)
        } else {
            buildItemView(parent, position)
        }
    }

    /**
     * position must be at least 1. Position 0 would index items[-1].
     */
    fun buildItemView(parent: ViewGroup, position: Int): View {
        val fragmentRootView =
            inflater.inflate(R.layout.item_subscription_layout, parent, false)
        val subscription = items[position.dec()]
        fragmentRootView.findViewById<TextView>(R.id.item_subscription_title).text =
            subscription.name
        return fragmentRootView
    }

    fun buildPlaceholderView(parent: ViewGroup): View {
        val fragmentRootView =
            inflater.inflate(R.layout.item_subscription_layout, parent, false)
        // The hint row shows a fixed prompt string in the toolbar text color instead of a
        // subscription name.
        fragmentRootView.findViewById<TextView>(R.id.item_subscription_title).apply {
            text = this@SubscriptionSpinnerAdapter.context.getString(R.string.porting_number_choose_network_hint)
            setTextColor(ContextColors.getColor(this@SubscriptionSpinnerAdapter.context, R.color.ncl_toolbar_text_color))
        }
        return fragmentRootView
    }
}
