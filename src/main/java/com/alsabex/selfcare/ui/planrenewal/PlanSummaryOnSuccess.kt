/*
 * Applies a successful plan summary result to the view model, then shows the summary. Each of the
 * three items is optional, and a null item leaves its target unchanged. The first item fills
 * horizontalTiles, the second becomes borderedWidget, and the third's components are scanned for a
 * footer and a title.
 */
package com.alsabex.selfcare.ui.planrenewal

import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonFooterComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHorizontalComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileVerticalTitleComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.BorderedListWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.ListWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.TileBottomHorizontalSticky

internal class PlanSummaryOnSuccess(private val model: PlanRenewalViewModel) : Function1<Triple<ListWidget?, BorderedListWidget?, TileBottomHorizontalSticky?>, Unit> {
    override fun invoke(result: Triple<ListWidget?, BorderedListWidget?, TileBottomHorizontalSticky?>) {
        result.first?.apply {
            // A non-null first item must have a header.
            model.horizontalTiles.value = Pair(header!!.title, components as List<TileHorizontalComponent>)
        }

        result.second?.apply {
            model.borderedWidget.value = this
        }

        // If several components share a type, the last one set wins.
        result.third?.components?.forEach {
            if (it is TileButtonFooterComponent)
                model.footer.set(it)
            if (it is TileVerticalTitleComponent)
                model.titleComponent.set(it)
        }
        model.run { summaryVisible.set(true) }
    }
}
