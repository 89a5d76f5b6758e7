/*
 * Spinner adapter base that draws both the closed spinner and its drop-down rows from one text
 * label per position. Subclasses supply only getLabel, while getView and getDropDownView are final
 * and both go through bindView with different layouts. bindView inflates a row on first use, keeps
 * a TextViewHolder in the view's tag and reuses it when the spinner hands the view back. The
 * inflater is fetched from the context once, in init.
 */
package app.sphere.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.alsabex.selfcare.R

/**
 * A null context or null items list throws NullPointerException during construction.
 */
abstract class BaseSpinnerAdapter<T> constructor(
    context: Context?,
    items: List<T>?
) : ArrayAdapter<T>(
    context!!, android.R.layout.simple_spinner_item, items!!
) {
    private val inflater: LayoutInflater
    abstract fun getLabel(position: Int): String?
    final override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val label = getLabel(position)
        return bindView(
            inflater,
            convertView,
            parent,
            android.R.layout.simple_dropdown_item_1line,
            label
        )
    }

    final override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val label = getLabel(position)
        return bindView(
            inflater, convertView, parent, R.layout.item_sphere_spinner, label
        )
    }

    class TextViewHolder(view: View) {
        /**
         * Each layout passed to bindView must contain a TextView with id android.R.id.text1, or
         * this cast fails.
         */
        val textView: TextView = view.findViewById<View>(android.R.id.text1) as TextView
    }

    companion object {
        const val defaultPosition = 0

        @JvmStatic
        fun bindView(
            inflater: LayoutInflater,
            view: View?,
            parent: ViewGroup?,
            layout: Int,
            text: String?
        ): View {
            val convertView: View
            val holder: TextViewHolder
            if (view == null) {
                convertView = inflater.inflate(layout, parent, false)
                holder = TextViewHolder(convertView)
                convertView.setTag(holder)
            } else {
                convertView = view
                // A recycled view must have come from bindView, because its tag is cast to
                // TextViewHolder.
                holder = view.tag as TextViewHolder
            }

            holder.textView.setText(text)
            return convertView
        }
    }

    init {
        inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
}
