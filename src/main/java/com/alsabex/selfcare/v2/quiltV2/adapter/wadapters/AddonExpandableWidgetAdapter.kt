/*
 * Binds a PlainComponent into a card with a peek list showing the first component, a full list
 * holding the rest, and a horizontal header row. Only the header row's adapter gets the
 * VisibilityListener built in bind. When that listener fires, it records the state with the
 * tracker, flips the first SectionCard's truncated flag and refreshes the peek list. It then
 * passes the full list to o_2.expand or o_2.collapse, sending the peek list's height to the
 * delegate as a positive or negative value.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.wadapters

import android.view.View
import android.widget.TextView
import androidx.compose.ui.text.style.m_2
import androidx.compose.ui.text.style.o_2
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import app.cards2.Card2 as Component
import app.cards2.SectionCard
import databinding.AddonExpandableBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import org.koin.java.KoinJavaComponent
import analytics4.AddonTracker
import app.components.PlainComponent
import androidx.viewbinding.ViewBindings

class AddonExpandableWidgetAdapter(
    private val delegate: QuiltDelegate,
) : BindingDelegate() {

    override val layoutId: Int =
        R.layout.quilt_wgt_addon_expandable

    /**
     * Injected lazily through Koin, so the tracker is resolved only when the listener first reads
     * value, not when the adapter is built.
     */
    private val expandStateLazy: Lazy<AddonTracker> = KoinJavaComponent.inject(AddonTracker::class.java)

    override fun matchesItem(item: Any) =
        item is PlainComponent

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val component = item as PlainComponent

        // The holder must be a BindingViewHolder whose binding came from createBinding below; any
        // other type fails with a ClassCastException.
        val binding = ((holder as DelegateViewHolder.BindingViewHolder<*>).binding as AddonExpandableBinding)
        val fullRecycler = binding.fullRecycler
        val collapsedList = binding.peekRecycler

        // The listener below re-sends this same list to the peek adapter, so it must stay the list
        // the peek adapter was given.
        var peekItems: List<Component>

        val peekAdapter = m_2.componentAdapter(delegate, null)
        val fullAdapter = m_2.componentAdapter(delegate, null)

        val items = component.components ?: emptyList()

        // peek recycler
        collapsedList.layoutManager = LinearLayoutManager(collapsedList.context)
        collapsedList.adapter = peekAdapter
        collapsedList.isNestedScrollingEnabled = false
        // For components A, B, C the peek list shows [A] and the full list gets [B, C]; with none,
        // both lists are empty.
        peekItems = items.take(1)
        peekAdapter.setData(peekItems)

        // full recycler
        fullRecycler.layoutManager = LinearLayoutManager(fullRecycler.context)
        fullRecycler.adapter = fullAdapter
        fullRecycler.isNestedScrollingEnabled = false
        // The size check keeps subList(1, size) from running on an empty list, where it would
        // throw; a single component leaves the full list empty.
        fullAdapter.setData(if (items.size < 2) emptyList() else items.subList(1, items.size))

        val listener = object : VisibilityListener {
            override fun onVisibilityChanged(isVisible: Boolean, hasOnPause: Boolean) {
                expandStateLazy.value.trackSeeMore(isVisible)
                (peekItems.first() as SectionCard).data?.truncated = !isVisible
                peekAdapter.setData(peekItems)
                if (isVisible) {
                    // With hasOnPause the list still expands, but its callback is empty, so no
                    // height reaches the delegate.
                    if(hasOnPause)
                        o_2.expand(fullRecycler) { }
                    else
                    o_2.expand(fullRecycler) { delegate.emitStatusCode(collapsedList.height) }
                }else{
                    o_2.collapse(fullRecycler) {
                        // Collapse reports the peek list's height as a negative number: for a
                        // height of 120 the delegate receives -120.
                        delegate.emitStatusCode(0 - collapsedList.height)
                    }
                }
            }
        }

        binding.title.text = component.header?.title
        val headerCardComponent = component.header?.components

        // the expander is shown only when there is more than the first section or that section has more than two entries
        val collapseExpandView = items.isNotEmpty().let {
            if (it.not()) false else {
                val firstItem = items.first()
                // The first component must be a SectionCard; a null data counts as zero entries.
                val firstData = (firstItem as SectionCard).data?._items ?: emptyList()

                // One section of three entries gives false || true, so the expander shows; one
                // section of two entries hides it.
                val expandableCardSize = items.size > 1
                val sectionCardSize = firstData.size > 2

                return@let expandableCardSize || sectionCardSize
            }
        }.takeIf { it }?.let { headerCardComponent } ?: emptyList()

        val header =
            m_2.componentAdapter(delegate, listener)
        val layoutManager =
            LinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

        binding.sectionExpander.apply {
            this.layoutManager = layoutManager
            adapter = header
        }

        header.setData(collapseExpandView)
    }

    // Binds the layout's views, failing with the id of the first one that is missing
    override fun createBinding(view: View): AddonExpandableBinding {
        // id always names the view currently being looked up, so the exception below reports the
        // first one not found.
        var id = R.id.barrier
        if (ViewBindings.findChildViewById<Barrier>(view, R.id.barrier) != null) {
            id = R.id.fullRecycler
            val fullRecycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.fullRecycler)
            if (fullRecycler != null) {
                id = R.id.peekRecycler
                val peekRecycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.peekRecycler)
                if (peekRecycler != null) {
                    // The root must be a ConstraintLayout; it fills two of the binding's
                    // constructor arguments.
                    val layout = view as ConstraintLayout
                    id = R.id.sectionExpander
                    val sectionExpander =
                        ViewBindings.findChildViewById<RecyclerView>(view, R.id.sectionExpander)
                    if (sectionExpander != null) {
                        id = R.id.title
                        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                        if (title != null) {
                            return AddonExpandableBinding(layout, fullRecycler, peekRecycler, layout, sectionExpander, title)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
