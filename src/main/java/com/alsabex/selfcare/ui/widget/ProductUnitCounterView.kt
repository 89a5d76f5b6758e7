/*
 * A counter over product variants that shows the chosen variant's subscriptionInfo and emits that
 * variant each time updateButtons runs.
 */
package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.util.AttributeSet
import app.ui.views.CounterView
import com.alsabex.api.model.shop.ProductVariantsItem
import io.reactivex.subjects.PublishSubject

class ProductUnitCounterView : CounterView<ProductVariantsItem> {
	
	constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
	
	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
	
	override fun updateButtons(index: Int) {
		super.updateButtons(index)

		value?.setText(entries[index].subscriptionInfo)
		// All instances share unitSubject, and as a PublishSubject it does not replay the last
		// variant to late subscribers.
		Subjects.unitSubject.onNext(entries[index])
	}
	
	object Subjects {
		@JvmField
		val unitSubject = PublishSubject.create<ProductVariantsItem>()
	}
}
