/*
 * Drives a RecyclerView of account options of five kinds. getItemViewType reports each option's
 * Type ordinal, onCreateViewHolder maps that ordinal back to a layout and holder, and
 * onBindViewHolder hands the option at that position plus the shared callback to the holder. The
 * list lives in options, and updateBiometricState changes one switch in place and refreshes only
 * its row.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sphere.SphereStore
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.ActionsOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.AccountOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.BasicOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.CardOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.SectionOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.SwitchedOption

class AccountOptionAdapter(private val spherePreferences: SphereStore,
                           private val optionCallback: (AccountOption.Option, Bundle, Int) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the RecyclerView by itself, so the caller has to.
     */
    var options: List<AccountOption> = emptyList()

    override fun getItemCount(): Int {
        return options.size
    }

    override fun getItemViewType(position: Int): Int {
        // The Type ordinal doubles as the view type, so a SWITCHED option yields SWITCHED.ordinal
        // and onCreateViewHolder picks the switched layout from it.
        return options[position].type.ordinal
    }

    fun updateBiometricState(enabled: Boolean) {
        // Finds the first switched option for the biometric setting; if the list has none, nothing
        // changes and no row is refreshed.
        options.firstOrNull { it is SwitchedOption && it.option ==  AccountOption.Option.BIOMETRIC_ENABLED}?.let {
            (it as SwitchedOption).checked = enabled
            // Only that row is rebound, so its switch shows the new checked value.
            notifyItemChanged(options.indexOf(it))
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder made in onCreateViewHolder must implement AccountOption.OptionBinder, or
        // this cast throws.
        when (val option = holder as AccountOption.OptionBinder) {

            else -> option.bind(options[position], optionCallback)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            AccountOption.Type.CARD.ordinal -> {
                val view = inflater.inflate(R.layout.item_sphere_mngacct_card, parent, false)
                CardOption.CardViewHolder(view)
            }
            AccountOption.Type.ACTIONS.ordinal -> {
                val view = inflater.inflate(R.layout.item_sphere_mngacct_actions, parent, false)
                ActionsOption.ActionsViewHolder(view)
            }
            AccountOption.Type.SECTION.ordinal -> {
                val view = inflater.inflate(R.layout.item_sphere_mngacct_section, parent, false)
                SectionOption.SectionViewHolder(view)
            }
            AccountOption.Type.BASIC.ordinal -> {
                val view = inflater.inflate(R.layout.item_sphere_mngacct_simple, parent, false)
                BasicOption.BasicViewHolder(view)
            }
            AccountOption.Type.SWITCHED.ordinal -> {
                val view = inflater.inflate(R.layout.item_sphere_mngacct_switched, parent, false)
                SwitchedOption.SwitchedViewHolder(view)
            }
            else -> {
                // Reached when a view type matches no Type ordinal handled above.
                throw RuntimeException("Invalid viewType passed, have you used the enum?")
            }
        }
    }

}
