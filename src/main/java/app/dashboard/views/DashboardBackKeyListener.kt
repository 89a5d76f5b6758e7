/*
 * Handles the Back key on the dashboard so that an expanded referral bottom sheet is reset in
 * place of the default back handling. Back is consumed only on key-down, and only when the sheet
 * exists and its behavior is expanded. Every other key, action or state returns false and passes
 * on.
 */
package app.dashboard.views

import android.view.KeyEvent
import android.view.View
import com.alsabex.selfcare.v2.dashboard.DashboardFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

class DashboardBackKeyListener(dashboard: DashboardFragment) :
    View.OnKeyListener {
    private val dashboard: DashboardFragment
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // event is asserted non-null, so a null event carrying the Back code throws.
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                val sheet = dashboard.referralSheet
                if (sheet != null) {
                    val bottomSheetBehavior = sheet.behavior
                    if (bottomSheetBehavior != null && bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                        sheet.contactList = null
                        val sheetView = sheet.bottomSheetView
                        // The state change is posted to the sheet view's queue, so it runs after
                        // this key event has been handled. If the view is null, the change is
                        // skipped but the key is still consumed.
                        sheetView?.post(Runnable { sheet.setNonPickableState() })
                        return true
                    }
                }
            }
            false
        } else false
    }

    init {
        this.dashboard = dashboard
    }
}
