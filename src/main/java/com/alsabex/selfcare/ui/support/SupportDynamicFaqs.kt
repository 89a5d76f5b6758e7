/*
 * Renders the top FAQs of a DynamicFaqsResponse as a header title above a vertical RecyclerView.
 * createView inflates the cell, or reuses it through the holder in its tag. It then sets the
 * header text and typeface and a fresh LinearLayoutManager. When items exist, it adds a new
 * FaqsAdapter with one divider; otherwise it shows the empty view. The fragment passed in is both
 * the FaqClickListener handed through the adapter to each row's SupportArticleClickListener and
 * the Koin scope that supplies the HelpTracker.
 */
package com.alsabex.selfcare.ui.support

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.ui.fragment.SupportHelpFragment
import com.alsabex.selfcare.util.SelfCareUtils
import org.koin.android.ext.android.inject
import support.DynamicFaqsResponse
import help.tracking.HelpTracker
import app.dashboard.views.SectionItem

class DynamicFaqsCardView(
    private val dynamicFaqsResponse: DynamicFaqsResponse,
    callback: SupportHelpFragment
) : SectionItem() {

    var holder: ItemHolder? = null
    /**
     * The assignment compiles only because the fragment type implements FaqClickListener.
     */
    private val callback: FaqClickListener = callback
    /**
     * Koin resolves this lazily, on its first read inside createView when the adapter is built.
     */
    private val instrumentation: HelpTracker by callback.inject()

    override fun getViewType(): Int {
        return R.layout.layout_support_dynamic_faq_list
    }

    override fun update(model: BaseDataModel) {}

    override fun createView(
        convertView: View?,
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): View? {
        var cellView = convertView

        if (cellView == null) {
            cellView = inflater?.inflate(R.layout.layout_support_dynamic_faq_list, parent, false)
            holder = ItemHolder(cellView)
            cellView?.tag = holder
        } else {
            holder = cellView.tag as ItemHolder
        }
        // createView needs a non-null inflater here; a null one throws before any binding.
        val context = inflater!!.context
        holder?.apply {
            headerTitle?.text = dynamicFaqsResponse.topFaqs?.headerTitle
            headerTitle?.typeface = SelfCareUtils.getFontTypeface(true)
            faqList?.layoutManager = LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )

            val items = dynamicFaqsResponse.topFaqs?.items
            if (items != null) {
                val layoutManager = FaqsAdapter(items, this@DynamicFaqsCardView.callback, instrumentation)
                val itemDecor = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                faqList?.adapter = layoutManager
                // The divider is added only while the list has no decoration, so rebinding a
                // recycled cell does not stack dividers.
                faqList?.takeIf { it.itemDecorationCount == 0 }?.addItemDecoration(itemDecor)
            } else {
                // Only a null item list reaches this branch; an empty list takes the adapter path
                // and simply shows no rows.
                emptyView?.visibility = View.VISIBLE
            }
        }

        return cellView
    }

    class ItemHolder(cellView: View?) {
        val headerTitle: TextView? = cellView?.findViewById(R.id.header_title)
        val faqList: RecyclerView? = cellView?.findViewById(R.id.support_dynamic_faq_list)
        val emptyView: View? = cellView?.findViewById(R.id.support_dynamic_faq_empty_noresults)
    }

    class FaqsAdapter(
        val faqs: List<DynamicFaqsResponse.FaqItem>,
        val callback: FaqClickListener,
        val instrumentation: HelpTracker
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return faqs.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val faq = faqs[position]
            val viewHolder = holder as FaqViewHolder
            // The listener receives the adapter and the position captured at bind time.
            viewHolder.rootView.setOnClickListener(SupportArticleClickListener(this, position))
            viewHolder.titleView?.text = faq.title
        }

        /**
         * viewType is ignored: every row uses the same layout, which is why the cast in
         * onBindViewHolder holds.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_dynamic_faqs_item, parent, false)
            return FaqViewHolder(view)
        }

    }

    interface FaqClickListener

    class FaqViewHolder(val rootView: View) :
        RecyclerView.ViewHolder(rootView) {
        val titleView: TextView? = rootView.findViewById(R.id.faq_title)
    }

}
