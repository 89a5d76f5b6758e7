/*
 * Shows a section header whose text is the title given at construction, in the typeface from
 * SelfCareUtils.getFontTypeface(true). createView inflates the layout only when no view is passed
 * in, and it keeps an ItemHolder in the view tag so that a reused view skips the lookup.
 */
package com.alsabex.selfcare.ui.support

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.util.SelfCareUtils
import app.dashboard.views.SectionItem

class SupportTitleItem(title: String) : SectionItem() {
	
	val title = title;
	var holder: ItemHolder? = null
	
	override fun getViewType(): Int = R.layout.layout_support_header

	override fun createView(view: View?, inflater: LayoutInflater?, container: ViewGroup?): View? {
		var view = view
		
		if (view == null) {
			view = inflater?.inflate(R.layout.layout_support_header, container, false)
			holder = ItemHolder(view)
			view?.tag = holder
		} else {
			holder = view.tag as ItemHolder
		}

		// Text and typeface are set on every call, so a reused view always shows this item's
		// title.
		holder?.titleView?.setText(title)
		holder?.titleView?.setTypeface(SelfCareUtils.getFontTypeface(true))
		
		return view
	}
	
	override fun update(dataModel: BaseDataModel?) { }
	
	class ItemHolder(view: View?) {

		val titleView: TextView?

		init {
			this.titleView = view?.findViewById<TextView>(R.id.header_title)
		}
	}
}
