/*
 * Handles a tap in the price-category dialog opened by DispatchingClickListener branch 0: it
 * closes the dialog, stores the category at the tapped index of the seat map's sectionList on the
 * section view, and reports it to the view's category listener.
 */
package app.click

import android.content.DialogInterface
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventCategorySectionView

class CategorySelectListener(
    private val sectionView: EventCategorySectionView,
    private val seatMap: EventSeatMap
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val sectionView = sectionView
        val seatMap = seatMap
        if (dialog != null) {
            dialog.dismiss()
        }
        val category = seatMap.sectionList[which]
        sectionView.selectedCategory = category
        // A new category replaces the old section choice, so the section is cleared and its button
        // goes back to the prompt text at full opacity.
        sectionView.selectedSection = null
        sectionView.selectCategoryBtn.text = category!!.priceCatAlias
        sectionView.selectSectionBtn.text = sectionView.context.getString(R.string.event_soltavia_select_text)
        sectionView.selectSectionBtn.alpha = 1.0f
        val listener = sectionView.categoryListener
        if (listener != null) {
            val selected = sectionView.selectedCategory
            listener.onCategorySelected(selected!!)
        }
    }
}
