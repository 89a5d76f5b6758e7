/*
 * Shows bonus items in a RecyclerView, picking a holder layout from each item's id: a title header
 * or a polling game. onCreateViewHolder maps the view type to HeaderViewHolder or
 * PollingGameViewHolder. onBindViewHolder casts the holder and passes it the item and the shared
 * viewModel. The holders are inner classes, so they use fragmentV2 for their context and inflater.
 * An id that matches neither ordinal throws when the holder is created.
 */
package com.alsabex.selfcare.v2.bonus.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import elmero.BonusItem
import elmero.DailyPollBonusItem
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.ecosystem.pg.view.PGView
import com.alsabex.selfcare.v2.widgets.ListBackedAdapter

class BonusAdapter(val fragmentV2: BonusFragmentV2, val viewModel: BonusViewModel)
    : ListBackedAdapter<BonusItem, RecyclerView.ViewHolder>() {



    override fun getItemCount() = items.size

    /**
     * The item id is the view type, so every id must equal a ElmeRoEnum ordinal handled in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].getId()
    }
    /**
     * The unchecked cast holds because both holders created below extend BonusViewHolder with
     * BonusItem and BonusViewModel.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as BonusViewHolder<BonusItem, BonusViewModel>).bind(items.get(position), viewModel )

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // requireContext throws if the fragment is detached, so holders can only be created while
        // it is attached.
        val layoutInflater = LayoutInflater.from(fragmentV2.requireContext())
        // Only two ordinals are mapped; any other view type throws IllegalStateException with an
        // empty message.
        return when(viewType){

            ElmeRoEnum.BONUS_ITEM_TITLE.ordinal -> {HeaderViewHolder(layoutInflater.inflate(R.layout.layout_bonus_header, parent, false))}
            ElmeRoEnum.POLLING_GAME.ordinal -> { PollingGameViewHolder(layoutInflater.inflate(R.layout.layout_bonus_game, parent, false))}

            else -> throw IllegalStateException("")

        }
    }

    abstract class BonusViewHolder<T, K>(view: View): RecyclerView.ViewHolder(view){

        abstract fun bind(item: T, viewModel: K)
    }
    inner class HeaderViewHolder(view: View): BonusViewHolder<BonusItem, BonusViewModel>(view){

        val titleView: TextView
        init {
            titleView = view.findViewById<TextView>(R.id.bonus_header)
        }
        override fun bind(item: BonusItem, viewModel: BonusViewModel) {
            // A header item must be a DailyPollBonusItem; its titleRes is a string resource id
            // resolved through the fragment context.
            val t = item as DailyPollBonusItem
            titleView.text = fragmentV2.requireContext().getString(t.titleRes)

        }
    }
    inner class PollingGameViewHolder (view: View): BonusViewHolder<BonusItem, BonusViewModel>(view){

        val pollingGameLayout: LinearLayout

        init {
            pollingGameLayout = view.findViewById<LinearLayout>(R.id.polling_game_layout)

        }

        override fun bind(item: BonusItem, viewModel: BonusViewModel) {
            // Each bind builds a new PGView delegate and ignores the bound item and viewModel;
            // update(null) runs before createView.
            val delegate = PGView(fragmentV2.requireContext(), fragmentV2, fragmentV2).PGViewDelegate()
            delegate.update(null)
            // Clearing first keeps a recycled holder from stacking the game view from an earlier
            // bind.
            pollingGameLayout.removeAllViews()
            pollingGameLayout.addView(delegate.createView(null, fragmentV2.layoutInflater, pollingGameLayout))

        }

    }

}
