package com.alsabex.selfcare.v2.quiltV2.adapter

import android.view.View
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings

/** The view under [rootView] with [id], or null when the layout has none. */
fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

fun setVisible(view: View, visible: Boolean) {
    view.isVisible = visible
}
