package com.alsabex.selfcare.discover.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.alsabex.api.model.newsfeed.FilterOptions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet listing the date filters of one landing section. Picking an option reports its key
 * and label to [callback] and closes the sheet; the option already selected is shown as selected.
 */
class DiscoverFilterBottomSheet : BottomSheetDialogFragment() {

    var callback: ((Int, String) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val arguments = requireArguments()
        val selectedId = arguments.getInt(ARG_SELECTED_ID)
        val options: List<FilterOptions> = arguments.getParcelableArrayList<FilterOptions>(ARG_OPTIONS) ?: emptyList()

        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        for (option in options) {
            val row = TextView(context)
            row.text = option.label
            row.isSelected = option.key == selectedId
            row.setOnClickListener {
                callback?.invoke(option.key, option.label)
                dismiss()
            }
            list.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return list
    }

    companion object {
        private const val ARG_POSITION = "position"
        private const val ARG_SELECTED_ID = "selected_id"
        private const val ARG_OPTIONS = "options"

        fun newInstance(position: Int, selectedId: Int, options: List<FilterOptions>): DiscoverFilterBottomSheet {
            val sheet = DiscoverFilterBottomSheet()
            val args = Bundle()
            args.putInt(ARG_POSITION, position)
            args.putInt(ARG_SELECTED_ID, selectedId)
            args.putParcelableArrayList(ARG_OPTIONS, ArrayList(options))
            sheet.arguments = args
            return sheet
        }
    }
}
