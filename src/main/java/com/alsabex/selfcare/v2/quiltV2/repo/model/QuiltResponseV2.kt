/*
 * Holds one Quilt page response parsed by Gson: page metadata, widget lists, a code and an
 * optional error. pageWidgets starts as the same empty list that widgets holds at construction,
 * and it does not follow later changes to widgets.
 */
package com.alsabex.selfcare.v2.quiltV2.repo.model

import app.analytics3.AnalyticsHolder
import androidx.annotation.Keep
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.ErrorData
import app.components.BaseComponent
import popup.model.PopupResponse
import com.google.gson.annotations.SerializedName

class QuiltResponseV2 @Keep constructor() : AnalyticsHolder() {

    @SerializedName("metadata")
    var metadata: PopupResponse? = null

    @SerializedName("widgets")
    var widgets: List<BaseComponent> = emptyList()

    @SerializedName("pageWidgets")
    var pageWidgets: List<BaseComponent> = widgets

    @SerializedName("code")
    var code: Int = 0

    @SerializedName("error")
    var error: ErrorData? = null

}
