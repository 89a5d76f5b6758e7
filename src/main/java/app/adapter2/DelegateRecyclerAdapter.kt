/*
 * RecyclerView adapter that hands view creation, binding and recycling to a list of delegates.
 * Each delegate's index in that list serves as its view type, so the order of the constructor
 * arguments sets which delegate wins when several accept an item.
 */
package app.adapter2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class DelegateRecyclerAdapter(vararg adapters: IDelegateAdapter<*>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @Suppress("UNCHECKED_CAST")
    var state = AdaptersState(adapters = adapters.toList() as List<IDelegateAdapter<Any>>, data = emptyList())

    override fun getItemCount(): Int = state.data.size

    override fun getItemViewType(position: Int): Int = state.findAdapterIndex(position)

    /**
     * The whole state is replaced so that the view-type cache is sized to and matches the new
     * list; every row is then redrawn.
     */
    fun setData(data: List<Any>) {
        state = AdaptersState(state.adapters, data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The state is read once, so the delegate list and the data come from the same snapshot.
        val state = this.state
        state.adapters[getItemViewType(position)].bindViewHolder(holder, position, state.data)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = state.adapters[viewType].createViewHolder(parent)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val state = this.state
        // itemViewType is the delegate index that getItemViewType returned for this holder.
        state.adapters[holder.itemViewType].onRecycled(holder)
    }
}
