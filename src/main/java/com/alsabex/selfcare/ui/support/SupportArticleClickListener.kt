/*
 * Handles a tap on a dynamic FAQ row: picks a Zendesk id for the FAQ at the fixed position, stores
 * it in preferences, tracks the click and has the owning SupportHelpFragment open a screen for
 * that id.
 */
package com.alsabex.selfcare.ui.support

import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.ui.fragment.SupportHelpFragment
import preferences.Preferences

class SupportArticleClickListener(owner: DynamicFaqsCardView.FaqsAdapter, pos: Int) : View.OnClickListener {

	val owner = owner
	val position = pos
	
	override fun onClick(view: View) {
		val faq = owner.faqs.get(position)

		val type = faq.action?.data?.zendesk?.type

		var id: Long = 0
		var anchor: Int = 0

		// Type "article" uses articleId and one anchor code, any other type uses categoryId and
		// the other code, and a null type keeps both id and anchor at 0.
		if (type != null) {
			if (type == "article") {
				id = faq.action?.data?.zendesk?.articleId?.toLong() ?: 0L
				anchor = 0x806
			} else {
				id = faq.action?.data?.zendesk?.categoryId?.toLong() ?: 0L
				anchor = 0x807
			}
		}

		val prefs = Preferences()
		prefs.put(id, "identifier")
		prefs.put("zendesk$type", "identifierType")

		val trackType = type ?: ""
		owner.instrumentation.trackDynamicFaqClick(id, trackType)

		val bundle = Bundle()
		bundle.putLong("item_id", id)

		val frag = owner.callback as SupportHelpFragment
		frag.callbacks.createFragmentWithArgs(anchor, bundle, false)
	}
}
