/*
 * Supplies spinner rows for device brands. The closed view and the drop-down rows come from one
 * builder, so they look the same. Each call inflates a fresh row, sets the brand name and colors
 * position 0 with circlesBG_05 and every other row black. DeviceBrandSelectListener treats that
 * first entry as "no brand chosen".
 */
package com.alsabex.selfcare.v2.compatible5g.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.compatibility.CompatibilityDevice
import com.alsabex.selfcare.R
import colors.ContextColors
import java.util.ArrayList

internal class DeviceBrandAdapter(context: Context, items: ArrayList<CompatibilityDevice>) : ArrayAdapter<CompatibilityDevice>(context, R.layout.device_brand_spinner, items) {

    /**
     * This is the same list given to ArrayAdapter, so the positions the spinner passes index it
     * directly.
     */
    val brands: List<CompatibilityDevice> = items
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createBrandItemView(position, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createBrandItemView(position, parent)
    }

    fun createBrandItemView(position: Int, parent: ViewGroup): View {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // convertView is ignored, so every call inflates a new row instead of recycling one.
        val deviceBrandView = layoutInflater.inflate(R.layout.device_brand_spinner, parent, false)
        val nameTV = deviceBrandView.findViewById<TextView>(R.id.tvCinemaName)
        nameTV.text = brands[position].brand
        if (position == 0) nameTV.setTextColor(ContextColors.getColor(context, R.color.circlesBG_05)) else nameTV.setTextColor(
                ContextColors.getColor(context, R.color.black))
        return deviceBrandView

    }

}
