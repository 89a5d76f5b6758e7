/*
 * Supplies spinner rows for device models, using the same row layout and text view as the brand
 * spinner. The closed view and the drop-down rows share one builder, which inflates a fresh row,
 * shows the model name and colors position 0, the subtitle placeholder, with circlesBG_05 and
 * every other row black.
 */
package com.alsabex.selfcare.v2.compatible5g.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.compatibility.CompatibilityDeviceModel
import com.alsabex.selfcare.R
import colors.ContextColors
import java.util.ArrayList

internal class DeviceModelAdapter(context: Context, items: ArrayList<CompatibilityDeviceModel>) : ArrayAdapter<CompatibilityDeviceModel>(context, R.layout.device_brand_spinner, items) {

    /**
     * This is the same list given to ArrayAdapter, so the spinner's count and the indexes read
     * here agree.
     */
    val models: List<CompatibilityDeviceModel> = items
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createModelItemView(position, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createModelItemView(position, parent)
    }

    fun createModelItemView(position: Int, parent: ViewGroup): View {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // convertView is not reused, so each row is inflated anew.
        val deviceModelView = layoutInflater.inflate(R.layout.device_brand_spinner, parent, false)
        val nameTV = deviceModelView.findViewById<TextView>(R.id.tvCinemaName)
        nameTV.text = models[position].name

        if (position == 0) nameTV.setTextColor(ContextColors.getColor(context, R.color.circlesBG_05)) else nameTV.setTextColor(
                ContextColors.getColor(context, R.color.black))

        return deviceModelView
    }
}
