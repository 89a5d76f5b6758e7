/*
 * Feeds a dropdown of insurance product models in the same way InsuranceBrandAdapter handles
 * brands: every position past the prompt maps to models at position minus one. It reuses the brand
 * row layout and its title view id, filling it with each product's model field, and inflates a new
 * view on every call instead of recycling convertView.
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

// Position 0 shows a "select model" prompt, so real items are shifted by one.
internal class InsuranceModelAdapter(
        context: Context,
        val models: ArrayList<InsuranceProduct?>
) : ArrayAdapter<InsuranceProduct?>(context, R.layout.item_insurance_brand_layout, models) {

    private val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return if (position == 0) {
            buildModelPlaceholderView(parent)
        } else {
            buildModelItemView(position, parent)
        }
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return if (position == 0) {
            buildModelPlaceholderView(parent)
        } else {
            buildModelItemView(position, parent)
        }
    }

    override fun getCount(): Int {
        // With two models the count is three: the prompt at 0 and the models at positions 1 and 2.
        return super.getCount() + 1
    }

    override fun getItem(position: Int): InsuranceProduct? {
        // Position 0 is the prompt, so it returns null instead of a product.
        return if (position == 0) null else models[position - 1]
    }

    override fun getItemId(position: Int): Long {
        // Position 0 yields id 0; any other position needs a model with a non-null id, or the !!
        // throws.
        return if (position == 0) 0 else models[position - 1]?.id?.toLong()!!
    }

    fun buildModelItemView(position: Int, parent: ViewGroup?): View {
        val view = layoutInflater.inflate(R.layout.item_insurance_brand_layout, parent, false)
        val model = models[position - 1]
        // A null entry in models leaves the title empty rather than failing.
        view.findViewById<TextView>(R.id.item_insurance_brand_title).text = model?.model
        return view
    }

    fun buildModelPlaceholderView(parent: ViewGroup?): View {
        val view = layoutInflater.inflate(R.layout.item_insurance_brand_layout, parent, false)
        val title = view.findViewById<TextView>(R.id.item_insurance_brand_title)
        title.text = context.getString(R.string.insurance_select_model)
        // Only the prompt is recoloured; real model rows keep the layout's own text colour.
        title.setTextColor(context.resources.getColor(R.color.ncl_toolbar_text_color))
        return view
    }
}
