/*
 * Shows a two-row payment summary for a BorderedListWidget: row 0 is a header with the widget's
 * header title, and row 1 is a bordered card. The layout resource id doubles as the view type, so
 * onCreateViewHolder inflates it directly and picks the holder by the resulting binding class. In
 * the card, the first component supplies the top price text and the remaining components feed a
 * nested ComponentAdapter list. The widget is read on each bind; while it is null both rows still
 * appear, with empty text and a square border in circlesPrimary.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.selfcare.util.SpacingItemDecoration
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHorizontalTileComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.BorderedListWidget
import app.binding.SingleTextBaseBinding
import app.binding.TextPairDetailBindingBase
import logging.Logger2

class PlanPaymentSummaryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replacing the widget does not refresh rows by itself, so the caller must notify the adapter
     * afterwards.
     */
    var widget: BorderedListWidget? = null

    /**
     * Fixed at two rows no matter how many components the widget holds, because the details row
     * lists them in its own nested RecyclerView.
     */
    override fun getItemCount(): Int = 2

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) R.layout.layout_header else R.layout.layout_plan_payment_summary
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        var binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            viewType,
            parent,
            false,
            null
        )
        // Only the details layout contains plan_price_details, so the ?. call skips the header;
        // the nested list gets its vertical layout manager once here rather than on every bind.
        binding.root.findViewById<RecyclerView>(R.id.plan_price_details)?.apply {
            layoutManager = LinearLayoutManager(parent.context, RecyclerView.VERTICAL, false)
        }
        return if (binding is SingleTextBaseBinding) {
            PaymentSummaryHeaderHolder(binding)
        } else {
            // Any binding other than the header's is cast here, so adding a new view type needs
            // its own branch or it fails with ClassCastException.
            PaymentSummaryDetailsHolder(binding as TextPairDetailBindingBase)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PaymentSummaryHeaderHolder) {
            holder.binding.contentText.text = widget?.header?.title
        } else if (holder is PaymentSummaryDetailsHolder) {
            val binding = holder.binding

            // The first component is the price tile; if it has another type, the top texts keep
            // whatever a previous bind left in a recycled view.
            val price = widget?.components?.firstOrNull()
            // top text
            if (price is TileHorizontalTileComponent) {
                binding.firstText.text = price.data?.subtitle
                binding.secondText.text = price.data?.title
            }

            // components list
            val rvComponents = binding.root.findViewById<RecyclerView>(R.id.plan_price_details)
            if (widget != null && widget!!.components != null) {
                // Copies the list so that dropping the price tile leaves the widget's own
                // components untouched; for example [tile, a, b] shows a and b below the price.
                val components = ArrayList<AbsComponent>(widget!!.components!!)
                if (components.isNotEmpty()) components.removeAt(0)
                rvComponents.adapter = ComponentAdapter(components)
            }

            //border details
            val view = binding.root
            val context = view.context
            val roundedBorderView = view.findViewById<View>(R.id.border_item)
            try {
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                // Without configurations no radius is set and the corners stay square; with them,
                // a cornerRadius of 0 or less falls back to 10 dp while 16 gives 16 dp, each
                // passed through dpToPx.
                widget?.configurations?.let {
                    var radius = 10f
                    if (it.cornerRadius > 0) {
                        radius = it.cornerRadius.toFloat()
                    }
                    drawable.cornerRadius = SpacingItemDecoration.DensityUtils.dpToPx(context, radius).toFloat()
                }
                var color = context.resources
                    .getColor(R.color.circlesPrimary)
                widget
                    ?.configurations
                    ?.borderColor
                    ?.let {
                        // Color.parseColor throws on a string it cannot parse; the catch below
                        // logs that, and the border view keeps its previous background.
                        color = Color.parseColor(it)
                    }
                // The fill always comes from circlesBG_01, and only the 4 dp stroke takes the
                // configured or default border color.
                drawable.setColor(context.resources.getColor(R.color.circlesBG_01))
                drawable.setStroke(SpacingItemDecoration.DensityUtils.dpToPx(context, 4f), color)
                roundedBorderView.background = drawable
            } catch (e: Exception) {
                Logger2.d(e)
            }

        }
    }

    inner class PaymentSummaryHeaderHolder(val binding: SingleTextBaseBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class PaymentSummaryDetailsHolder(val binding: TextPairDetailBindingBase) :
        RecyclerView.ViewHolder(binding.root) {

    }
}
