package com.alsabex.selfcare.noncircles.ui.velrivel.model.widget

import android.os.Parcelable

import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent

import com.google.gson.annotations.SerializedName as b

/**
 * Each subclass fixes type with a constant, e.g. "list" for ListWidget.
 */
abstract class AbsWidget(
    @b("type")
    private val type: String
) : Parcelable {

    @b("components")
    var components: List<AbsComponent> = emptyList()
        private set
}
