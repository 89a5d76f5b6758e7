/*
 * Shows inquiry options in an ArrayAdapter that uses one layout, filled with each option's name,
 * for both the closed view and the drop-down rows.
 */
package com.alsabex.selfcare.v2.faq.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alsabex.selfcare.R
import app.security.model.InquiryTypesResponse

/**
 * The 0 resource id is never used for inflation, because both view methods are overridden to build
 * their rows through buildView.
 */
class InquiryTypeAdapter(context: FragmentActivity, values: List<InquiryTypesResponse.Result.Zendesk.InquiryOptions>) :
    ArrayAdapter<InquiryTypesResponse.Result.Zendesk.InquiryOptions>(context, 0, values) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return buildView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return buildView(position, convertView, parent)
    }

    fun buildView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        // convertView is reused when one is given, so only the title text is reset, and a null
        // item leaves the title empty.
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.item_inquiry_type, parent, false)

        view.findViewById<TextView>(R.id.title).text = item?.name

        return view
    }
}
