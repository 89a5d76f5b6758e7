/*
 * Shows each RewardsItem as a single-choice radio row. The adapter keeps one selectedPosition, and
 * each bind checks only the row whose position matches it. The RadioClickListener attached on each
 * bind updates that position, reports the option's id and title, and rebinds all rows, so only one
 * row stays checked.
 */
package termination.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import calvafen.RewardsItem

class OptionsAdapter(
    private val callback: (String, String) -> Unit,
    private val optionsList: List<RewardsItem>
) : RecyclerView.Adapter<OptionsAdapter.OptionViewHolder>() {

    /**
     * A value of -1 means no row is selected, so every radio starts unchecked.
     */
    var selectedPosition = -1

    override fun getItemCount(): Int {
        return optionsList.size
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = optionsList[position]
        val radioButton = holder.itemView.findViewById<RadioButton>(R.id.radio_selection)

        radioButton.text = option.title
        radioButton.isChecked = (selectedPosition == holder.adapterPosition)
        // A new listener is made on every bind, so the click is tied to the option this row
        // currently shows.
        radioButton.setOnClickListener(RadioClickListener(this, holder, option))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.termination_revoke_row, parent, false)
        return OptionViewHolder(itemView, callback)
    }

    inner class OptionViewHolder(
        rowView: View,
        val callback: (String, String) -> Unit
    ) : RecyclerView.ViewHolder(rowView)
}
