/*
 * Lists charges as single-choice cards. A tap on a row or on its radio button calls
 * selectPosition, which stores the new index, rebinds the old and new rows, and reports the chosen
 * charge through onChargeSelected. onBindViewHolder derives the checked radio, the card stroke,
 * the card background and the amount text from selectedItemPosition, so that stored index is the
 * one piece of state every row reads.
 */
package app.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.waiverform.data.AvailableChargesData
import com.google.android.material.card.MaterialCardView

class SelectChargeAdapter(
    private val onChargeSelected: (AvailableChargesData, Int) -> Unit,
    val list: MutableList<AvailableChargesData>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private companion object {
        const val UNSELECTED = -1
    }

    /**
     * Starts at UNSELECTED (-1), so no row is checked or highlighted until the first selection.
     * Only this class can change it.
     */
    var selectedItemPosition: Int = UNSELECTED
        private set

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = LayoutInflater.from(parent.context).inflate(
            R.layout.select_charge_adapter,
            parent, false
        )
        return ChargeViewHolder(viewHolder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ChargeViewHolder).apply {
            val chargeData = list[position]
            val isSelected = position == selectedItemPosition
            addonName.text = chargeData.title
            // Cleared first because holders are reused; otherwise a row with a null subtitle would
            // keep the amount of a row bound to this holder earlier.
            billAmount.text = null
            chargeData.subtitle?.apply {
                // Adds a leading "$" unless present, so "10.00" shows as "$10.00"; a null subtitle
                // leaves billAmount empty.
                val chargeAmount = if (startsWith("$")) this else "$$this"
                billAmount.text = chargeAmount
            }
            radioButton.isChecked = position == selectedItemPosition

            // Highlight the card of the selected charge
            cardView.apply {
                if (isSelected) {
                    strokeColor = Color.parseColor("#007AFF")
                    setCardBackgroundColor(Color.parseColor("#EAF4FF"))
                } else {
                    // A color int of 0 is fully transparent, so the unselected card shows no
                    // visible outline.
                    strokeColor = 0
                    setCardBackgroundColor(Color.parseColor("#ffffff"))
                }
            }

        }
    }

    fun selectPosition(position: Int) {
        // Ignores -1 and a repeat tap on the already selected row, so the callback fires once per
        // change. For example, moving from 2 to 5 rebinds rows 2 and 5 and passes list[5] and 5 to
        // onChargeSelected.
        if (position != UNSELECTED && position != selectedItemPosition) {
            val previousPosition = selectedItemPosition
            selectedItemPosition = position
            notifyItemChanged(previousPosition) // Notify previous selection to update UI
            notifyItemChanged(position) // Notify new selection to update UI
            onChargeSelected(list[selectedItemPosition], selectedItemPosition)
        }
    }

    inner class ChargeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val addonName: TextView = itemView.findViewById(R.id.addonName)
        val billAmount: TextView = itemView.findViewById(R.id.billAmount)
        val radioButton: RadioButton = itemView.findViewById(R.id.radioButton)

        val cardView: MaterialCardView = itemView.findViewById(R.id.cardView)

        init {
            radioButton.setOnClickListener {
                // adapterPosition is -1 (RecyclerView.NO_POSITION) when the holder has no bound
                // position, and selectPosition drops that case through its UNSELECTED check.
                selectPosition(adapterPosition)
            }
            view.setOnClickListener {
                selectPosition(adapterPosition)
            }
        }
    }
}
