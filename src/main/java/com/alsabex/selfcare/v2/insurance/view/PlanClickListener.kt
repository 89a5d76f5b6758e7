/*
 * Reads the title and info of the row at the captured position and passes them to the adapter's
 * OnPlanClickListener.
 */
package com.alsabex.selfcare.v2.insurance.view

import android.view.View

class PlanClickListener(private val adapter: PlanAdapter, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        val title = adapter.items[position].title
        val info = adapter.items[position].info
        adapter.listener.onPlanClick(title, info)
    }

}
