/*
 * Handles a tap in the seat-section dialog for one category: it closes the dialog, stores the
 * tapped seat level as the view's selected section, shows its alias on the section button and
 * passes it to the view's category listener.
 */
package app.click

import android.content.DialogInterface
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventCategorySectionView

class LevelSelectListener(
    private val sectionView: EventCategorySectionView,
    private val category: EventSeatMap.SeatSectionList
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val sectionView = sectionView
        val category = category
        if (dialog != null) {
            dialog.dismiss()
        }
        // which indexes the category's seatLevelList, so the dialog rows must follow that list's
        // order.
        val seatSection = category.seatLevelList.elementAt(which)
        sectionView.selectedSection = seatSection
        val sectionButton = sectionView.selectSectionBtn
        sectionButton.text = seatSection!!.seatSectionAlias
        val listener = sectionView.categoryListener
        if (listener != null) {
            listener.onSectionSelected(seatSection)
        }
    }
}
