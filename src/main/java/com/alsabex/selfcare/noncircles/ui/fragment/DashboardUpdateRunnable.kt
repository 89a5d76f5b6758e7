/*
 * Finishes one of two kinds of work on whatever thread runs it. For type 0 it ends a dashboard
 * refresh on an NCLDashBoardFragment; for any other type it runs a Callable and passes the result
 * to a SingleEmitter. The constructor only stores type, target and payload, and all work happens
 * in run. The type-0 path stops the refresh, shows the content, then, while the activity is
 * usable, fills the discover list from a group model and sets up its headers. Last, it schedules
 * the welcome dialog on the first load only.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.view.View
import androidx.compose.foundation.e0_2
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.api.model.account.DataScreenGroupModel
import com.alsabex.api.model.account.DataScreenModel
import com.alsabex.api.model.account.DataScreenType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.viewadapters.NCLDashboardDiscoverCategoriesAdapter
import java.util.concurrent.Callable
import io.reactivex.SingleEmitter

class DashboardUpdateRunnable : Runnable{

    // Type 0 fills the dashboard from the loaded model; any other type completes the callback with the task's result.

    val type:Int
    /**
     * run casts target and payload according to type, so callers must pair them. Type 0 needs an
     * NCLDashBoardFragment and a DataScreenModel or null. Any other type needs an r_2 (Callable) and an
     * EmitterCallback (SingleEmitter). A mismatched pair throws ClassCastException inside run.
     */
    val target:Any
    val payload:Any?

    constructor(type:Int,
                target: Any,
                payload:Any?){
        this.type = type
        this.target = target
        this.payload = payload
    }

    override fun run() {

        // Only 0 has its own branch, so negative and all other values take the Callable path.
        when(type){

            0-> {
                val nclDashboardFragment = target as NCLDashBoardFragment
                val dataScreenModel = payload as DataScreenModel?

                nclDashboardFragment.viewHolder.refreshLayout.setRefreshing(false)
                // These updates come before the activity check, so dataLoaded becomes true and the
                // content shows even when everything after that check is skipped.
                nclDashboardFragment.dataLoaded = true
                nclDashboardFragment.hideNoConnectionBanner(nclDashboardFragment.viewHolder.refreshLayout, true)
                nclDashboardFragment.viewHolder.contentContainer.setVisibility(View.VISIBLE)
                nclDashboardFragment.viewHolder.networkErrorLayout.setVisibility(View.GONE)

                val context = nclDashboardFragment.activity
                // Nothing below runs without an activity or when e0_2.isActivityGone returns true for it. In
                // that case the welcome dialog is not scheduled and firstLoad stays true.
                if (context != null && !e0_2.isActivityGone(context)) {
                    // A null model makes this comparison false, as does any non-group type, so
                    // control goes straight to the firstLoad check.
                    if (dataScreenModel?.mDataScreenType == DataScreenType.group) {
                        // If the type says group but the object is not a DataScreenGroupModel,
                        // groupModel is null and so are the title, subtitle and list.
                        val groupModel = dataScreenModel as? DataScreenGroupModel
                        val title = groupModel?.title
                        val subtitle = groupModel?.subTitle
                        val mDataScreenModelList = groupModel?.mDataScreenModelList

                        // A null list skips this whole block, including the scroll listener and
                        // all header setup.
                        mDataScreenModelList?.let {
                            // With a null discoverTileAdapter the items are left as they were, but
                            // the listener and headers below are still set up.
                            nclDashboardFragment.discoverTileAdapter?.run {
                                items.run {
                                    // Clearing and then adding replaces the whole contents, and
                                    // notifyDataSetChanged rebinds every row.
                                    clear()
                                    addAll(it)
                                    notifyDataSetChanged()
                                }
                            }

                            val discoverScrollListener = DiscoverScrollListener(nclDashboardFragment)
                            nclDashboardFragment.viewHolder.discoverRecyclerView.addOnScrollListener(discoverScrollListener)
                            nclDashboardFragment.viewHolder.discoverLayoutHeader.run {
                                rootView.visibility = View.VISIBLE
                                // A title of null or "" falls back to the resource string, while a
                                // non-empty title such as "Weekend" is used as it is.
                                val headerTitle = if (title.isNullOrEmpty()) context.getString(R.string.ncl_discover_title) else title
                                titleView.text = headerTitle
                                subtitleView.run {
                                    // The header subtitle always comes from the resource, and the
                                    // model's subtitle goes to eventsTitleView below.
                                    text = context.getString(R.string.ncl_discover_subtitle)
                                    visibility = View.VISIBLE
                                }
                            }
                            val eventTitle = if (subtitle.isNullOrEmpty()) context.getString(R.string.ncl_discover_events_subtitle) else subtitle
                            nclDashboardFragment.viewHolder.eventsTitleView.apply {
                                text = eventTitle
                                visibility = View.VISIBLE
                            }
                            nclDashboardFragment.viewHolder.seeAllView.visibility = View.VISIBLE

                            // Both remote flags must be true for the categories row to be built.
                            val isDiscoverDashboardCtrExperimentEnabled = nclDashboardFragment.discoverRc.isDiscoverDashboardCtrExperimentEnabled() && nclDashboardFragment.discoverRc.isDailyPackItemEnabled()
                            if (isDiscoverDashboardCtrExperimentEnabled) {
                                nclDashboardFragment.categoriesAdapter = NCLDashboardDiscoverCategoriesAdapter(nclDashboardFragment.requireContext(),
                                    nclDashboardFragment.categoryClickListener, nclDashboardFragment.getDiscoverCategories(), nclDashboardFragment.discoverRc)
                                nclDashboardFragment.viewHolder.categoriesRecyclerView.adapter = nclDashboardFragment.categoriesAdapter
                                nclDashboardFragment.viewHolder.categoriesRecyclerView.layoutManager = LinearLayoutManager(nclDashboardFragment.context, LinearLayoutManager.HORIZONTAL, false)
                                // This is the header's own seeAllView, which is a different view
                                // from viewHolder.seeAllView made visible above.
                                nclDashboardFragment.viewHolder.discoverLayoutHeader.seeAllView.visibility = View.GONE
                            }
                        }
                    }
                    if (nclDashboardFragment.firstLoad) {
                        // The flag is cleared before posting, so later refreshes do not schedule
                        // the dialog again.
                        nclDashboardFragment.firstLoad = false
                        // The dialog runnable runs after a 1000 ms delay on the fragment's
                        // handler.
                        nclDashboardFragment.handler.postDelayed(nclDashboardFragment.welcomeDialogRunnable, 1000)
                    }
                }

            }
            else -> {
                val task = target as Callable<*>
                @Suppress("UNCHECKED_CAST")
                val subscriber:SingleEmitter<Any?> = payload as SingleEmitter<Any?>
                try {
                    // task.call runs on this same thread, and whatever it returns, null included,
                    // goes to onSuccess.
                    subscriber.onSuccess(task.call())
                } catch (error:Exception) {
                    subscriber.onError(error)
                }

            }
        }
    }
}
