/*
 * On each emission, sets the title text, passes the product to the row adapter and rebinds every
 * row. A null product clears the title and empties the list.
 */
package com.alsabex.selfcare.v2.shop.view

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.purchase.OffersProduct
import com.alsabex.selfcare.R

class ShopTitleObserver(val view: View, val adapter: ShopTelcoRowAdapter) :
    Observer<OffersProduct?> {
    override fun onChanged(t: OffersProduct?) {
        view.findViewById<TextView>(R.id.shop_telco_title).text = t?.title
        adapter.response = t
        adapter.notifyDataSetChanged()
    }

}
