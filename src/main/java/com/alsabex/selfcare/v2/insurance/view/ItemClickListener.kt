/*
 * Forwards a click to the adapter's onItemClick callback, passing the item at the position
 * captured when this listener was created.
 */
package com.alsabex.selfcare.v2.insurance.view

import android.view.View

class ItemClickListener(private val adapter: PlanManageAdapter, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.onItemClick.invoke(adapter.items[position])
    }

}
