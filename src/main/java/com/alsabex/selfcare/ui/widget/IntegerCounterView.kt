/*
 * A counter over integers that labels the chosen value with a singular or plural SIM string and
 * publishes each selection on a shared stream.
 */
package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.text.Layout
import app.ui.views.CounterView
import com.alsabex.selfcare.R
import io.reactivex.subjects.PublishSubject

class IntegerCounterView : CounterView<Int> {
	
	constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
	
	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
	
	override fun updateButtons(index: Int) {
		super.updateButtons(index)
		
		// Values above 1 take R.string.sims. Any value of 1 or below takes R.string.sim, so 2
		// shows "2 " followed by the sims string.
		if (entries[index] > 1) {
			value?.setText("" + entries[index] + " " + context.getString(R.string.sims))
		} else {
			value?.setText("" + entries[index] + " " + context.getString(R.string.sim))
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			value?.breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
		}
		
		// Subjects is a single object, so every instance feeds the same PublishSubject, and
		// subscribers only receive selections made after they subscribe.
		Subjects.selectionSubject.onNext(entries[index])
	}
	
	object Subjects {
		@JvmField
		val selectionSubject = PublishSubject.create<Int>()
	}
}
