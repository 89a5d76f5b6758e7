package com.alsabex.selfcare.v2.quiltV2.repo.model

import app.analytics3.AnalyticsHolder
import androidx.annotation.Keep
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.ErrorData
import app.components.BaseComponent
import popup.model.PopupResponse
import com.google.gson.annotations.SerializedName as b

class QuiltResponseV2 @Keep constructor() : AnalyticsHolder() {

    @b("metadata")
    var metadata: PopupResponse? = null

    @b("widgets")
    var widgets: List<BaseComponent> = emptyList()

    /**
     * The initializer runs once, at construction, while widgets is still empty. Assigning widgets
     * later does not update pageWidgets.
     */
    @b("pageWidgets")
    var pageWidgets: List<BaseComponent> = widgets

    @b("code")
    var code: Int = 0

    @b("error")
    var error: ErrorData? = null

}
