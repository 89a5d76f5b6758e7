/*
 * Shows passport components in a RecyclerView, one row layout per component type: ATM withdrawals,
 * roaming data and insurance links. Each row's view type is the ordinal of its component's type,
 * and onCreateViewHolder maps that ordinal back to a layout and holder. Binding hands the
 * component to the holder. The holder casts it to its own subtype and then sets enabled state,
 * visibility, text and click handlers. Insurance link strings leave the adapter only through
 * onItemClick.
 */
package com.alsabex.selfcare.v2.sphere.view.passport

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.commonui.fragments.onboarding.OnboardingUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import com.alsabex.selfcare.v2.sphere.service.model.PassportComponent
import java.text.NumberFormat
import logging.Logger2

class PassportAdapter(val onItemClick: (String) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every adapter callback reads this list by position. It is a plain var, so assigning it does
     * not refresh any rows, and callers must notify the adapter afterwards.
     */
    var components: List<PassportComponent> = emptyList()

    /**
     * Typed base for the row holders, so onBindViewHolder can call bind without knowing which
     * concrete holder it has.
     */
    abstract inner class PassportViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: T)
    }

    /**
     * Shows withdrawals as child views of llItems. The leading children beyond the allowed count
     * are hidden, and one child is enabled per withdrawal left.
     */
    inner class AtmViewHolder(view: View) : PassportViewHolder<PassportComponent>(view) {
        val itemsLayout = itemView.findViewById<LinearLayout>(R.id.llItems)
        val titleView = itemView.findViewById<TextView>(R.id.tvTitle)

        override fun bind(item: PassportComponent) {
            val atm = item as? Passport.AtmComponent ?: return
            val layout = itemsLayout
            val total = layout.childCount
            // Resets every child first, because a recycled holder may still carry hidden or
            // enabled views from its previous item.
            for (i in 0 until total) {
                layout.getChildAt(i).apply {
                    visibility = View.VISIBLE
                    isEnabled = false
                }
            }
            // The layout holds at most five item views
            if (atm.withdrawalsAllowed <= 5) {
                // This many leading children are hidden. For example, 3 allowed gives 2, so
                // children 0 and 1 are gone and children 2 to 4 stay visible.
                val unwantedUntil = 5 - atm.withdrawalsAllowed
                for (i in 0 until unwantedUntil) {
                    layout.getChildAt(i).visibility = View.GONE
                }
            } else {
                Logger2.error("Invalid total: UI can only handle so much!")
            }
            if (atm.active) {
                // Enabling counts from the first visible view.
                val firstVisible = if (atm.withdrawalsAllowed <= 5) 5 - atm.withdrawalsAllowed else 0
                // With 3 allowed and 2 left, this enables children 2 and 3 and leaves child 4
                // visible but disabled.
                for (i in firstVisible until firstVisible + atm.withdrawalsLeft) {
                    layout.getChildAt(i).isEnabled = true
                }
                titleView.isEnabled = true
            } else {
                titleView.isEnabled = false
            }
        }
    }

    inner class RoamingViewHolder(view: View) : PassportViewHolder<PassportComponent>(view) {
        val iconView = itemView.findViewById<ImageView>(R.id.ivIcon)
        val titleView = itemView.findViewById<TextView>(R.id.tvTitle)
        val descriptionView = itemView.findViewById<TextView>(R.id.tvDesc)

        override fun bind(item: PassportComponent) {
            val roaming = item as? Passport.RoamingComponent ?: return
            iconView.isEnabled = roaming.active
            titleView.isEnabled = roaming.active
            descriptionView.apply {
                isEnabled = roaming.active
                // Always one decimal place in the default locale. In an English locale, 2 formats
                // as 2.0 and 2.46 as 2.5.
                val formatter = NumberFormat.getInstance().apply {
                    maximumFractionDigits = 1
                    minimumFractionDigits = 1
                }
                // The format arguments go in the order data left, unit, data allowed, and the
                // string resource must follow that order.
                text = context.getString(
                    R.string.lbl_sph_passport_roam_boost,
                    formatter.format(roaming.dataLeft),
                    roaming.dataUnit,
                    formatter.format(roaming.dataAllowed)
                )
            }
        }
    }

    inner class InsuranceViewHolder(view: View) : PassportViewHolder<PassportComponent>(view) {
        val iconView = itemView.findViewById<ImageView>(R.id.ivIcon)
        val policyDetailsIcon = itemView.findViewById<ImageView>(R.id.ivPolicyDetails)
        val policyDetailsView = itemView.findViewById<TextView>(R.id.tvPolicyDetails)
        val claimIcon = itemView.findViewById<ImageView>(R.id.ivClaim)
        val claimView = itemView.findViewById<TextView>(R.id.tvClaim)

        override fun bind(item: PassportComponent) {
            val insurance = item as? Passport.InsuranceComponent ?: return
            iconView.isEnabled = insurance.active
            policyDetailsIcon.isEnabled = insurance.active
            policyDetailsView.apply {
                isEnabled = insurance.active
                // Listeners are set on every bind, so a recycled row opens the links of its
                // current item. While the view is disabled, Android does not perform the click.
                setOnClickListener {
                    onItemClick.invoke(insurance.links.policyDocUrl)
                }
            }
            claimIcon.isEnabled = insurance.active
            claimView.apply {
                isEnabled = insurance.active
                setOnClickListener {
                    onItemClick.invoke(insurance.links.claimsUrl)
                }
            }
        }

    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal is the view type, so onCreateViewHolder needs a branch for every
        // ComponentType that can appear in components.
        return components[position].type.ordinal
    }

    override fun getItemCount(): Int {
        return components.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PassportViewHolder<Any>).bind(components[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        val inflater = OnboardingUtils.inflaterFrom(parent, "parent")
        // An unknown view type throws, so a new ComponentType fails here until it gets its own
        // branch and layout.
        return when (viewType) {
            PassportComponent.ComponentType.INSURANCE.ordinal ->
                InsuranceViewHolder(
                        inflater.inflate(
                                R.layout.item_sph_passport_insurance,
                                parent,
                                false
                        )
                )
            PassportComponent.ComponentType.ROAMING.ordinal ->
                RoamingViewHolder(
                        inflater.inflate(
                                R.layout.item_sph_passport_roam,
                                parent,
                                false
                        )
                )
            PassportComponent.ComponentType.ATM.ordinal ->
                AtmViewHolder(
                        inflater.inflate(
                                R.layout.item_sph_passport_atm,
                                parent,
                                false
                        )
                )
            else -> throw IllegalStateException("")
        }
    }
}
