/*
 * Immutable card summary: a header, left and right components, a representation view, and an
 * optional tooltip.
 */
package com.alsabex.selfcare.ui.dashboard.base.data

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseCardModel

data class BaseCardSummary (

    val header: BaseCardTextField,
    val leftRegion: Component,
    val rightRegion: Component,

    val representation: BaseCardRepresentationView,
    val toolTip: BaseCardModel.ToolTip?

    )
