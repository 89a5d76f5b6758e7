/*
 * Shows a plan tile made of a badge image loaded by Glide from a URL, a title, a vertical list of
 * plan detail strings backed by a PlanDetailAdapter, and an optional thereafter-price line. Both
 * bind methods attach a new LinearLayoutManager and the shared adapter, assign the list to the
 * adapter and then call notifyDataSetChanged so the RecyclerView redraws. bindPlanWithPrice also
 * shows or hides the price line and fills it. The getters read back whatever text the last bind
 * left in the title and price views.
 */
package com.alsabex.commonui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decor.PlanDetailAdapter
import com.bumptech.glide.Glide
import com.alsabex.selfcare.R

class PlanSummaryView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val tileImage: ImageView
    private val widgetList: RecyclerView
    /**
     * A single adapter instance is reused across binds and is public so callers can reach it.
     */
    val adapter = PlanDetailAdapter()
    val tileText: TextView
    private val thereafterPriceText: TextView
    val rootLayout: ConstraintLayout
    val thereafterPriceView: TextView
        get() = thereafterPriceText

    init {
        inflate(context, R.layout.base_plan_view, this)
        tileImage = findViewById(R.id.tileImage)
        val frameLayout = findViewById<FrameLayout>(R.id.frameLayout)
        widgetList = findViewById(R.id.widget_list)
        tileText = findViewById(R.id.tileText)
        thereafterPriceText = findViewById(R.id.tv_thereafter_price)
        rootLayout = findViewById(R.id.root)
    }

    fun bindPlan(badge: String?, planDetailsList: ArrayList<String>, title: String?, footerText:String?) {
        // A null badge skips loading and leaves whatever image the tile already shows.
        badge?.let { url ->
            Glide.with(tileImage)
                .load(url)
                .into(tileImage)
        }

        // The layout manager is replaced on every bind.
        widgetList.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL, false)
        widgetList.adapter = adapter
        adapter.items = planDetailsList
        // A null footer becomes an empty string.
        adapter.emptyText = footerText.orEmpty()
        adapter.notifyDataSetChanged()
        // A null title leaves the previous title in place.
        title?.let { tileText.text = it }

    }

    fun bindPlanWithPrice(badge: String?, planDetailsList: ArrayList<String>, title: String?, tickIcon: String,hideThereafterPrice:Boolean, thereafterPrice: String) {
        // GONE rather than INVISIBLE, so a hidden price takes no space in the layout.
        val i = if(hideThereafterPrice) GONE else VISIBLE
        thereafterPriceText.visibility =  i
        badge?.let { url ->
            Glide.with(tileImage)
                .load(url)
                .into(tileImage)
        }

        widgetList.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL, false)
        widgetList.adapter = adapter
        adapter.items = planDetailsList
        // tickIcon is passed through the adapter's emptyText field.
        adapter.emptyText = tickIcon
        adapter.notifyDataSetChanged()
        title?.let { tileText.text = it }
        // The price text is set even when its view is hidden.
        thereafterPriceText.text = thereafterPrice

    }

    fun getPriceTitleText() = tileText.text.toString()

    fun getThereafterPriceText() = thereafterPriceText.text.toString()


}
