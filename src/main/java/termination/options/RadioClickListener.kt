/*
 * Handles a click on one option row. It records the holder's adapter position as the selection,
 * passes the option's id and title (empty when null) to the holder's callback, then refreshes
 * every row.
 */
package termination.options

import android.view.View
import calvafen.RewardsItem

class RadioClickListener(
    private val adapter: OptionsAdapter,
    private val holder: OptionsAdapter.OptionViewHolder,
    private val option: RewardsItem
) : View.OnClickListener {

    override fun onClick(view: View) {
        updateSelection()
        notifyCallback()
    }

    private fun updateSelection() {
        adapter.selectedPosition = holder.adapterPosition
    }

    private fun notifyCallback() {
        val id = option.id ?: ""
        val title = option.title ?: ""
        holder.callback.invoke(id, title)
        adapter.notifyDataSetChanged()
    }
}
