/*
 * Hosts the discover games tab on top of VelriVelFragment and logs a tab view once the view
 * exists. Actions go through dispatchAction, which forwards most of them unchanged. A SHARE_POLL
 * action is rebuilt with a copy of its params that also carries a bottom-sheet view and a lazily
 * created share-sheet manager, so the caller's map is never changed. The sheet view is found in
 * the coordinator container, or inflated into it the first time it is needed.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.velrivel.VelriVelFragment
import com.alsabex.selfcare.noncircles.ui.velrivel.action.ActionType
import com.alsabex.selfcare.noncircles.ui.velrivel.action.WidgetAction as VelriVelAction
import com.alsabex.selfcare.ui.bonus.pollgame.PollGameResultShareSheetManager
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import org.koin.android.ext.android.inject

class NCLGamesFragment : VelriVelFragment() {

    private val discoverInstrumentation : DiscoverInstrumentation by inject()

    /**
     * Created on the first SHARE_POLL action and reused for later ones.
     */
    private var shareSheetManager: PollGameResultShareSheetManager? = null

    override fun getLayoutId(): Int {
        // String resource id
        return R.string.bonus_page_uuid
    }

    fun getAnalyticsName() = "ncl_games"

    override fun dispatchAction(action: VelriVelAction) {
        val clonedAction: VelriVelAction
        if (action.type == ActionType.SHARE_POLL) {
            if (shareSheetManager == null) {
                shareSheetManager = PollGameResultShareSheetManager()
            }

            val p = action.params
            // With no params there is nothing to copy, so the rebuilt action carries no sheet
            // entries.
            clonedAction = if (p == null) {
                VelriVelAction(action.type, null)
            } else {
                // Copying leaves the incoming map untouched and keeps its key order.
                val clonedParams = LinkedHashMap<String, Any?>(p)

                val coordinatorLayout = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_container)
                var v = coordinatorLayout.findViewById<View>(R.id.bottomSheet)
                // Inflated with attachToRoot false, so the view is added to the coordinator here;
                // later SHARE_POLL actions find it and skip inflation.
                if (v == null) {
                    v = layoutInflater.inflate(R.layout.velrivel_bottom_sheet, coordinatorLayout, false)
                    coordinatorLayout.removeView(v)
                    coordinatorLayout.addView(v)
                }

                // super.dispatchAction receives the sheet view and the manager under these keys in
                // the copied params.
                clonedParams["btm_sheet_view"] = v
                // The non-null assertion holds because the manager was assigned above when it was
                // missing.
                clonedParams["btm_sheet_mgr"] = shareSheetManager!!
                VelriVelAction(action.type, clonedParams)
            }

        } else {
            clonedAction = action
        }

        super.dispatchAction(clonedAction)
    }

    override fun loadContent() {

    }

    override fun getFragmentTag(): String {
        return "NCLGamesFragment"
    }

    override fun getScreenTitle(): String {
        return "Discover Games"
    }

    /**
     * Replaces any existing arguments with a bundle whose screen_id is discover_games;
     * Fragment.setArguments must be called before the fragment's state is saved.
     */
    fun initArguments() {
        arguments = createArguments()
    }

    /** Arguments naming the games screen. */
    private fun createArguments() = Bundle().apply { putString("screen_id", "discover_games") }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base setup, so each view creation, including a recreated view, reports
        // one Games tab view.
        discoverInstrumentation.trackTabView(DiscoverInstrumentation.Tab.Games)
    }
}
