/*
 * Renders a placeholder row whose single text view receives a label string followed by the model's
 * type.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import app.home.model.WidgetModel

class UnhandledWidget(instrumentation: DiscoverInstrumentation) : BaseWidget(instrumentation) {

    lateinit var textView: TextView

    override fun inflateView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_widget_unhandled, parent, false)
        textView = view.findViewById(R.id.tv_widget_type)
        return view
    }

    override fun bind(h: WidgetModel<*>?) {
        // The text is still set, but the view is hidden, so nothing of it shows on screen.
        textView.visibility = View.GONE
        // With a null model, h?.type is null, and String.plus appends the text "null".
        textView.text = context.getString(R.string.unhandled_widget_text).plus(h?.type)
    }
}
