/*
 * Shows a header row followed by one checkbox tile per add-on in a RecyclerView. Each view type is
 * a layout resource id, so onCreateViewHolder inflates whatever getItemViewType returned and then
 * picks the holder by the binding class that inflation produced. Adapter position 0 is the header,
 * and position n maps to addOns[n - 1]. headerText and addOns are plain vars, so a caller that
 * changes them must notify the adapter itself. viewModel is exposed as a public field, and this
 * adapter never reads it.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding.FourTextBinding
import app.binding.SingleTextBaseBinding
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileImageCheckBoxComponent

class AddOnListAdapter(planRenewalViewModel: PlanRenewalViewModel, addOns: ArrayList<TileImageCheckBoxComponent>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read on every bind of row 0, so set it before notifying the adapter.
     */
    var headerText:String = ""
    val viewModel: PlanRenewalViewModel = planRenewalViewModel
    var addOns: List<TileImageCheckBoxComponent> = addOns

    // one extra row for the header
    override fun getItemCount(): Int {
        return addOns.size + 1
    }

    /**
     * With an empty addOns list, getItemCount is 1 and only the header shows.
     */
    override fun getItemViewType(position: Int): Int {
        if(position == 0) {
            return R.layout.layout_header
        }
        return R.layout.layout_add_on_list_item
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is HeaderViewHolder) {
            holder.binding.contentText.text = headerText
        } else if(holder is AddOnItemViewHolder) {
            val binding = holder.binding
            val view = binding.root
            // Shift past the header row: adapter position 3 reads addOns[2].
            var addOnListPos = position -1
            // Holders are recycled, so the branch without data clears any listener and background
            // that an earlier item set on this button.
            val checkBtnView = view.findViewById<ImageView>(R.id.add_on_selection_button)
            val data = addOns[addOnListPos].data

            if(data != null) {
                val checkbox = data.checkbox
                if(checkbox != null) {
                    if(checkbox.isChecked) {
                        checkBtnView.setBackgroundResource(R.drawable.ic_plan_checked)
                    } else {
                        checkBtnView.setBackgroundResource(R.drawable.ic_plan_un_checked)
                    }
                }

                // The listener receives the add-on list index, not the adapter position.
                checkBtnView.setOnClickListener(PlanTileClickListener(this, addOnListPos))
            } else {
                checkBtnView.setOnClickListener(null)
                checkBtnView.setBackgroundResource(0)
            }

            // The texts are set even when data is null, and a null text shows as empty, so a
            // recycled row does not keep the previous item's text.
            val component = addOns[addOnListPos]
            binding.titleText.text = component.data?.title
            binding.checkboxText.text = component.data?.checkbox?.text
            binding.descriptionText.text = component.data?.description
            binding.subtitleText.text = component.data?.subtitle
        }
    }

    /**
     * The header layout inflates to SingleTextBaseBinding. Any other layout is cast to
     * FourTextBinding, so adding a view type with a different binding class would throw
     * ClassCastException here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
        if(binding is SingleTextBaseBinding) {
            return HeaderViewHolder(binding)
        } else {
            return AddOnItemViewHolder(binding as FourTextBinding)
        }
    }

    inner class HeaderViewHolder(val binding: SingleTextBaseBinding): RecyclerView.ViewHolder(binding.root)
    inner class AddOnItemViewHolder(val binding: FourTextBinding): RecyclerView.ViewHolder(binding.root)
}
