/*
 * Feeds an ExpandableListView from a list of Action.Item groups, with each group's rows as its
 * children. getGroupView binds the item's section to a header and expands that group every time it
 * is drawn, so every rendered group stays open. getChildView binds each Action.Row to a caption, a
 * newline-joined description and a flag text built from the row's code points. Both views reuse a
 * recycled view when one is passed and otherwise inflate their layout. Positions index straight
 * into dataList, so any change to that list needs notifyDataSetChanged before the list redraws.
 */
package app.country.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.TextView
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.R

class CountryExpandableAdapter(val context: Context, val dataList: ArrayList<Action.Item>) : BaseExpandableListAdapter() {

    /**
     * Separate list holding the items dataList had at construction; adding or removing items in
     * dataList later does not change it, though the item objects themselves are shared.
     */
    val dataCopy: ArrayList<Action.Item> = ArrayList()

    init {
        dataCopy.addAll(dataList)
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // getChildView casts this result to Action.Row, so rows must hold Action.Row values.
        return dataList[groupPosition].rows.get(childPosition)
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Child ids repeat across groups, since every group has a child 0; hasStableIds returning
        // false tells the list not to rely on them.
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, converView: View?, parent: ViewGroup?): View? {
        // A non-null convertView is a recycled row; it keeps whatever text and visibility its
        // previous binding set unless they are overwritten below.
        var returnView: View? = converView
        val rows = getChild(groupPosition, childPosition) as Action.Row?
        if (returnView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // With a null root, the layout's root layout params are not resolved against the
            // parent.
            returnView = inflater.inflate(R.layout.list_item_borderless_country_row, null)
        }

        returnView?.let {
            val countryNameView = it.findViewById<TextView>(R.id.countryNameRowTv)
            if (countryNameView != null) {
                // rows!! assumes getChild never yields null; a null row throws here.
                countryNameView.text = rows!!.itemCaption
            }

            val descriptionView = it.findViewById<TextView>(R.id.desTv)
            if (descriptionView != null) {
                val descriptions = rows!!.itemDescriptions
                // Each description is followed by a newline, e.g. ["a", "b"] becomes "a\nb\n"; a
                // null list gives a lone "\n", and an empty list gives "".
                val descSb = StringBuffer()
                if (descriptions != null) {
                    for (desc in descriptions) {
                        descSb.append(desc).append("\n")
                    }
                } else {
                    descSb.append("\n")
                }
                val description = descSb.toString()
                descriptionView.text = description
            }
            // There are three cases: null clears the flag text and hides it, empty only hides it
            // so a recycled view keeps its old text underneath, and anything else is decoded to
            // code points and shown.
            val unicode = rows!!.unicode
            if (unicode != null) {
                if (unicode.isNotEmpty()) {
                    if (unicode.contains(" ")) {
                        val flagView = it.findViewById<TextView>(R.id.flagTv)
                        flagView?.let {
                            // Each space-separated token is parsed as hex after "U+" becomes "0x",
                            // e.g. "U+0041 U+0042" gives 0x41 and 0x42 and the text "AB"; a token
                            // Integer.decode cannot parse, such as the empty token a doubled space
                            // leaves, throws NumberFormatException.
                            val unicodes = unicode.split(" ")
                            val result = StringBuilder()
                            for (code in unicodes) {
                                val codeInterger = Integer.decode(code.replace("U+", "0x"))
                                result.appendCodePoint(codeInterger)
                            }
                            val uniCodeString = result.toString()
                            it.text = uniCodeString
                        }
                    } else {
                        val flagView = it.findViewById<TextView>(R.id.flagTv)
                        flagView?.let {
                            // A single value is passed to Integer.decode unchanged, so it must
                            // already be decimal, 0x, # or leading-zero octal, e.g. "0x41" shows
                            // "A".
                            val codeInteger = Integer.decode(unicode)
                            it.text = StringBuilder().appendCodePoint(codeInteger).toString()
                        }
                    }
                    val flagView = it.findViewById<TextView>(R.id.flagTv)
                    flagView?.visibility = View.VISIBLE
                } else {
                    val flagView = it.findViewById<TextView>(R.id.flagTv)
                    flagView?.visibility = View.INVISIBLE
                }
            } else {
                val flagView = it.findViewById<TextView>(R.id.flagTv)
                flagView?.text = ""
                flagView?.visibility = View.INVISIBLE
            }
        }

        return returnView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return dataList[groupPosition].rows.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return dataList[groupPosition]
    }

    override fun getGroupCount(): Int {
        return dataList.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, n1: Boolean, view: View?, viewGroup: ViewGroup?): View? {
        var returnView = view
        val data = getGroup(groupPosition) as Action.Item
        if (returnView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            returnView = inflater.inflate(R.layout.list_item_borderless_country_header,
                    null)
        }
        var textView: TextView? = null
        returnView?.let {
            textView = it.findViewById<TextView>(R.id.countryExpListHeaderTv)
        }

        textView?.text = data.section

        //Expand views
        val lv = viewGroup as ExpandableListView
        // Expanding on every bind keeps each drawn group open; the cast requires the parent to be
        // the ExpandableListView itself.
        lv.expandGroup(groupPosition)

        return returnView
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
