/*
 * Holds a page reply after parsing, with its widgets, popup metadata, error and code.
 */
package app.shopback

import app.analytics3.HasAnalytics
import app.components.BaseComponent
import com.alsabex.instrumentation.clevertap.model.Analytics
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.ErrorData
import popup.model.PopupResponse

/**
 * Supplies analytics through HasAnalytics; both widget lists are non-null, while error and
 * metadata may be null.
 */
data class SanitizedQuiltResponse(
    val metadata: PopupResponse?,
    val widgetList: List<BaseComponent>,
    val pageWidgets: List<BaseComponent>,
    val error: ErrorData?,
    val code: Int,
    override val analytics: Analytics?
) : HasAnalytics
