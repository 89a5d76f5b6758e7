/*
 * Shows a chooser dialog of named entries, each with an optional color swatch, and holds the
 * chosen seat category and section for a caller that registers a CategorySectionListener.
 * showCategoryDialog wraps the items in CategoryArrayAdapter. That adapter recycles row views
 * through a ViewHolder kept in each view's tag, and the click listener passed in receives the
 * index of the tapped row.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui.views

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap
import androidx.appcompat.app.AlertDialog.Builder

class EventCategorySectionView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    private var categoryLabel: TextView? = null
    private var sectionLabel: TextView? = null
    private var titleLabel: TextView? = null
    private var iconView: ImageView? = null
    var categoryListener: CategorySectionListener? = null
    var selectedCategory: EventSeatMap.SeatSectionList? = null
    var selectedSection: EventSeatMap.SeatSectionList.SeatLevel? = null
    lateinit var selectCategoryBtn: TextView
    lateinit var selectSectionBtn: TextView
    lateinit var sectionLayoutImage: ImageView
    lateinit var infoMessageText: TextView

    /**
     * The listener gets the tapped row's position in items. Theme id 0 makes the builder resolve
     * the context's default alert dialog theme.
     */
    fun showCategoryDialog(items: ArrayList<DialogItem>, listener: DialogInterface.OnClickListener?) {
        val alertBuilder = Builder(context, 0)
        alertBuilder.setAdapter(CategoryArrayAdapter(context, items), listener)
        alertBuilder.show()
    }

    fun setCategorySectionSelectedListener(listener: CategorySectionListener) {
        categoryListener = listener
    }

    /**
     * colorHex is read by Color.parseColor, in forms such as "#FF0000" or "#80FF0000".
     */
    data class DialogItem(val name: String, val colorHex: String?)

    interface CategorySectionListener {
        fun onCategorySelected(section: EventSeatMap.SeatSectionList)
        fun onSectionSelected(section: EventSeatMap.SeatSectionList.SeatLevel)
    }

    class CategoryArrayAdapter(context: Context, private val items: List<DialogItem>) :
        ArrayAdapter<DialogItem>(context, R.layout.item_event_category, items) {

        /**
         * Reuses convertView when one is given, reading its ViewHolder from the tag. Otherwise it
         * inflates a row and stores a new holder in the tag, so later calls skip the findViewById
         * lookups.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View?
            val viewHolder: ViewHolder

            if (convertView != null) {
                view = convertView
                viewHolder = view.tag as ViewHolder
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_event_category, parent, false)
                viewHolder = ViewHolder(view)
                view.tag = viewHolder
            }

            val item = items[position]
            val colorView = viewHolder.colorView
            viewHolder.nameText.text = item.name

            // An invalid or missing color hides the color swatch
            try {
                // Set visible first so that a recycled row whose swatch was hidden for an earlier
                // item shows it again when this item's color parses.
                colorView.visibility = View.VISIBLE
                colorView.setBackgroundColor(Color.parseColor(item.colorHex))
            } catch (e: Exception) {
                colorView.visibility = View.INVISIBLE
            }

            return view
        }

        /**
         * Looks up the name and swatch views once for each inflated row.
         */
        class ViewHolder(view: View) {
            val nameText: TextView = view.findViewById(R.id.categoryName)
            val colorView: View = view.findViewById(R.id.categoryColor)
        }
    }
}
