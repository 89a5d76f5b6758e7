/*
 * Feeds a dropdown of insurance product brands in which getCount, getItem, getItemId and the view
 * builders all translate a position back into the brands list by subtracting one. Both the closed
 * view and each dropdown row are inflated anew on every call, and convertView is never reused.
 */
package insurance.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.alsabex.selfcare.R
import insurance.InsuranceProduct

// Position 0 shows a "select brand" prompt, so real items are shifted by one.
internal class InsuranceBrandAdapter(
        context: Context,
        val brands: ArrayList<InsuranceProduct?>
) : ArrayAdapter<InsuranceProduct?>(context, R.layout.item_insurance_brand_layout, brands) {

    private val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return if (position == 0) buildBrandPlaceholderView(parent) else buildBrandItemView(position, parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return if (position == 0) buildBrandPlaceholderView(parent) else buildBrandItemView(position, parent)
    }

    override fun getCount(): Int {
        // super.getCount() is the size of brands, so three brands give a count of four: the prompt
        // plus positions 1 to 3.
        return super.getCount() + 1
    }

    override fun getItem(position: Int): InsuranceProduct? {
        // The prompt has no product behind it, so callers get null for position 0.
        return if (position == 0) null else brands[position - 1]
    }

    override fun getItemId(position: Int): Long {
        // Position 0 yields id 0; any other position needs a brand with a non-null id, or the !!
        // throws.
        return if (position == 0) 0 else brands[position - 1]?.id?.toLong()!!
    }

    fun buildBrandItemView(position: Int, parent: ViewGroup?): View {
        val view = layoutInflater.inflate(R.layout.item_insurance_brand_layout, parent, false)
        val brand = brands[position - 1]
        // A null entry in brands leaves the title empty rather than failing.
        view.findViewById<TextView>(R.id.item_insurance_brand_title).text = brand?.brand
        return view
    }

    fun buildBrandPlaceholderView(parent: ViewGroup?): View {
        val view = layoutInflater.inflate(R.layout.item_insurance_brand_layout, parent, false)
        val title = view.findViewById<TextView>(R.id.item_insurance_brand_title)
        title.text = context.getString(R.string.insurance_select_brand)
        // Only the prompt is recoloured; real brand rows keep the layout's own text colour.
        title.setTextColor(context.resources.getColor(R.color.ncl_toolbar_text_color))
        return view
    }
}
