/*
 * Implements one Observer whose behaviour is chosen by kind. With kind 0 it treats target as an
 * NpsLithoFragment, extra as the NpsViewModel and each value as a SurveyHolder, and it rebuilds
 * the survey screen. With any other kind it treats target as a ProgressBar and extra as an
 * optional SwipeRefreshLayout. In that case the value sets the bar's visibility. The casts are not
 * checked against kind, so mismatched arguments throw ClassCastException on the first change.
 */
package com.alsabex.selfcare.v2.nps.view.fragment

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.ComponentContext
import com.facebook.litho.Column
import nps.group.NpsGroupSection
import app.survey.SurveyHolder
import ui.toolbar.NpsToolbarComponent

/**
 * Observe and possibly re-render UI as needed
 */
class NpsUiObserver(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val fragment = this.target as NpsLithoFragment
                val viewModel = this.extra as NpsViewModel
                // A null holder renders nothing and leaves the current screen in place.
                val holder = t as SurveyHolder?

                if (holder != null) {
                    // The context is null once the fragment is detached, and rendering is then
                    // skipped.
                    fragment.context?.apply {
                        val c = ComponentContext(this)
                        // Render the survey screen into the fragment's LithoView
                        fragment.lithoView?.let { lithoView ->
                            val nps = Column.create(c)
                            nps.focusable(true)

                            val toolBar = fragment.toolbarTitle
                            // The exit popup feeds both the toolbar and the group section's second
                            // popup; the finish popup becomes the first.
                            val popUpSection = holder.exitPopup
                            nps.child(
                                NpsToolbarComponent
                                    .create(c)
                                    .viewModel(viewModel)
                                    .toolbarTitle(toolBar)
                                    .popUpSection(popUpSection)
                                    .build()
                            )
                            nps.child(
                                NpsGroupSection
                                    .create(c)
                                    .secondPopUp(popUpSection)
                                    .firstPopUp(holder.finishPopup)
                                    .items(holder.surveyList)
                                    .viewModel(viewModel)
                                    .build()
                            )

                            // Layout is computed off the main thread, and the new tree replaces
                            // whatever the LithoView showed before.
                            lithoView.setComponentAsync(nps.build())
                        }
                    }
                }
            }
            else -> (target as ProgressBar).run {
                // A null value hides the bar as GONE, and the refresh spinner is stopped on every
                // change.
                visibility = t as Int? ?: View.GONE
                (extra as SwipeRefreshLayout?)?.isRefreshing = false
            }
        }
    }
}
