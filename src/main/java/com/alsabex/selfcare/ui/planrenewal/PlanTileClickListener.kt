/*
 * Handles a click on the add-on tile at position. It flips that tile's checkbox, republishes the
 * adapter's tiles to imageTiles, and mirrors the new state in viewModel.selectedTiles.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.view.View

class PlanTileClickListener(val holder: AddOnListAdapter, val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.addOns.forEachIndexed { index, component ->
            component.data?.let { componentData ->
                componentData.checkbox?.let {
                    // Only the clicked index is toggled. Tiles without data or a checkbox are
                    // skipped.
                    if (index == position)
                        it.isChecked = !it.isChecked
                }
            }
        }
        val selectedTile = holder.addOns.get(position)
        holder.viewModel.imageTiles.setValue(Pair(holder.headerText, holder.addOns.toMutableList()))
        // Set selected tiles
        selectedTile.data?.checkbox?.let {
            if (it.isChecked) {
                holder.viewModel.selectedTiles.add(selectedTile)
            } else {
                holder.viewModel.selectedTiles.remove(selectedTile)
            }
        }
        // Show/Hide summary
        if (holder.viewModel.multiSelect) {
            // Example: checking one tile makes the list size 1 and shows the summary. Unchecking
            // it empties the list and hides the summary again.
            holder.viewModel.summaryVisible.set(!holder.viewModel.selectedTiles.isEmpty())
        }
    }
}
