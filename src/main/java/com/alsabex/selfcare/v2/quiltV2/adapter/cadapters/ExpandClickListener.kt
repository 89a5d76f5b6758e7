/*
 * Reacts to a tap on an expandable section header. In the linked state it only emits the card's
 * action, when there is one. In any other state it flips the adapter's shared state, redraws the
 * header through the adapter, and reports the new expanded flag to the expander listener.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.DelegateViewHolder
import android.view.View
import databinding.SectionExpanderBinding as ExpandableBinding
import app.cards2.ExpandableCard

class ExpandClickListener(private val adapter: SectionExpanderAdapter, private val item: ExpandableCard, private val holder: DelegateViewHolder.BindingViewHolder<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (adapter.state) {
            SectionExpanderAdapter.ExpanderState.LinkedState -> {
                item.action?.also {
                    adapter.viewModel.emitAction(it)
                }
            }
            else -> {
                // Expanded becomes idle, and any other state becomes expanded.
                adapter.state = when (adapter.state) {
                    is SectionExpanderAdapter.ExpanderState.ExpandedState -> SectionExpanderAdapter.ExpanderState.IdleState
                    else -> SectionExpanderAdapter.ExpanderState.ExpandedState
                }
                val binding = holder.binding as ExpandableBinding
                adapter.bindHeader(binding.text, binding.caret, item)
                // The flag is read after the assignment above, so the listener gets the new state.
                adapter.expanderListener?.onVisibilityChanged(adapter.state is SectionExpanderAdapter.ExpanderState.ExpandedState, false)
            }
        }
    }
}
