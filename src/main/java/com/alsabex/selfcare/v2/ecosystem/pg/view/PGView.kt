/*
 * Builds a horizontal poll card and wires it to PGViewModel. findAndInitViews looks up the header,
 * the poll list and two buttons, and makes the list a snapping pager with indicator and spacing
 * decorations. It then hooks up clicks, video playback and voting, and observes the view model's
 * polls and vote data. Dependencies come from the ComponentCallbacks through Koin's lazy inject,
 * so each one resolves on first use. PGViewDelegate is the card: inflating its content runs
 * findAndInitViews, and each update reloads the polls. The lateinit views stay unusable until that
 * first inflation.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view

import android.app.Activity
import android.content.ComponentCallbacks
import android.content.Context
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import analytics6.PollGameTracker
import app.decor.IndicatorDecoration
import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogButtonClickListener2
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogSecondaryClickListener
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.discover.movies.HorizontalSpacingItemDecoration
import com.alsabex.selfcare.noncircles.ui.velrivel.VelriVelHost
import com.alsabex.selfcare.noncircles.ui.velrivel.view.PollProgressHeader
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.MultiCaseObserver
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.ObserverDispatcher
import com.alsabex.selfcare.ui.bonus.pollgame.PollGameRecyclerViewVideoHelper
import com.alsabex.selfcare.ui.dashboard.BaseCardView
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollChoiceAdapter as PGChoiceAdapter
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollGameRecyclerViewAdapter
import com.alsabex.selfcare.v2.ecosystem.pg.vm.PGViewModel
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import org.koin.android.ext.android.inject

class PGView(
    private val context: Context,
    component: ComponentCallbacks,
    val widgetHost: VelriVelHost
) {

    val userPreferences: Lazy<UserPreferences> = component.inject()
    private val credentialsPreferences: Lazy<CredentialsPreferences> = component.inject()
    val pgViewModel: Lazy<PGViewModel> = component.inject()
    val pollGameTracker: Lazy<PollGameTracker> = component.inject()

    private lateinit var pgVideoHelper: PollGameRecyclerViewVideoHelper
    var pollAdapter: PollGameRecyclerViewAdapter? = null

    /**
     * Created once per PGView and handed to the poll adapter, so every adapter built here gets the
     * same pool.
     */
    private val viewPool = RecyclerView.RecycledViewPool()
    val layoutRes = R.layout.poll_card_recycler_view


    fun findAndInitViews(view: View) {
        ppvHeader = view.findViewById(R.id.ppvHeader)
        rvPolls = view.findViewById(R.id.poll_card_recycler_view_id)
        btnSuggestQuestion = view.findViewById(R.id.btn_suggest_poll)
        btnPastPollResults = view.findViewById(R.id.btn_poll_results)

        val indicatorDecoration = IndicatorDecoration(context)
        val gapSize = context.resources.getDimensionPixelOffset(R.dimen.mp_standard)
        val spacingItemDecoration = HorizontalSpacingItemDecoration(gapSize)

        rvPolls.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Keeps this list's scrolling from driving a nested-scrolling parent.
            isNestedScrollingEnabled = false
            // Makes each swipe settle on a single card centered in the list.
            PagerSnapHelper().attachToRecyclerView(this)
            addItemDecoration(indicatorDecoration)
            addItemDecoration(spacingItemDecoration)
        }

        // The past results button shows only when the feature flag enables poll game results.
        btnPastPollResults.visibility =
            if (FeatureFlags.getInstance().pollGameResultEnabled()) View.VISIBLE else View.GONE
        ppvHeader.setOnClickListener(EcosystemClickListener(0))
        btnSuggestQuestion.setOnClickListener(DialogSecondaryClickListener(5, this))
        btnPastPollResults.setOnClickListener(
            DialogButtonClickListener2(
                9,
                this
            )
        )

        // The callback pauses the first visible video unless the host is refreshing. While the
        // host is refreshing, it pauses only when the host is a FragmentActivity with a fragment
        // in help_root_container.
        pgVideoHelper =
            PollGameRecyclerViewVideoHelper(rvPolls) { helper: PollGameRecyclerViewVideoHelper ->
                if (!widgetHost.isRefreshing()) {
                    helper.pauseFirstVisibleVideo()
                } else {
                    val activity = widgetHost as? FragmentActivity
                    if (activity?.supportFragmentManager?.findFragmentById(R.id.help_root_container) != null) {
                        pgVideoHelper.pauseFirstVisibleVideo()
                    }
                }
            }
        pgVideoHelper.attachListeners()
        // From here on, the helper, as a lifecycle observer, receives the host's lifecycle events.
        widgetHost.getLifecycleOwner().lifecycle.addObserver(pgVideoHelper)

        // On each vote the answer is tracked first, with a null question sent as an empty string
        // and null choice text sent as "0". votePoll is called after that.
        pollAdapter = PollGameRecyclerViewAdapter(
            viewPool,
            widgetHost,
            userPreferences.value,
            { pollsVote: PGChoiceAdapter.Vote ->
                pollGameTracker.value.trackPollAnswered(
                    pollsVote.poll.question ?: "",
                    pollsVote.poll.id,
                    pollsVote.poll.participants,
                    pollsVote.choice.text ?: "0",
                    pollsVote.pollPosition,
                    pollsVote.choicePosition
                )
                pgViewModel.value.votePoll(pollsVote)
            },
            pollGameTracker.value,
            {
                // If context is not an Activity, this cast throws ClassCastException when the
                // lambda runs.
                GlideUtils.with(
                    context as Activity
                )
            }
        )
        rvPolls.adapter = pollAdapter

        // Both observers are tied to the host's lifecycle owner, so LiveData delivers only while
        // the owner is at least started and drops the observers on destroy.
        pgViewModel.value.pollsLiveData.observe(widgetHost.getLifecycleOwner(), ObserverDispatcher(4, this))
        pgViewModel.value.voteLiveData.observe(widgetHost.getLifecycleOwner(), MultiCaseObserver(4, this))
    }

    /**
     * Position 0 and negative positions are skipped. The layout manager is captured now and
     * scrolled after delayMillis on the main thread.
     */
    fun ScrollToPosition(position: Int, delayMillis: Long) {
        if (position > 0) {
            rvPolls.run {
                postDelayed(
                    ScrollRunnable(position, 0, layoutManager!!),
                    delayMillis
                )
            }
        }
    }

    /**
     * Set by findAndInitViews; reading it earlier throws.
     */
    lateinit var ppvHeader: PollProgressHeader
    private lateinit var rvPolls: RecyclerView
    private lateinit var btnSuggestQuestion: Button
    private lateinit var btnPastPollResults: Button

    inner class PGViewDelegate : BaseCardView(context) {
        override fun getViewType(): Int = layoutRes

        override fun update(model: BaseDataModel?) {
            // The model is ignored; the polls arrive later through the pollsLiveData observer.
            pgViewModel.value.loadPolls()
        }

        override fun getTitle(): String? = null

        /**
         * The header is hidden unless isNonCircles is true.
         */
        override fun hidesHeader() = !credentialsPreferences.value.isNonCircles

        override fun isActionable(): Boolean = false

        override fun inflateContent(view: View) {
            findAndInitViews(view)
        }
    }


}
