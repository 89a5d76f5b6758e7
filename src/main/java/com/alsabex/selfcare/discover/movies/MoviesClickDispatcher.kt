/*
 * One click listener serves many screens: caseIndex picks a branch, target is cast to the type
 * that branch expects, and the branch acts on that object. The cast is unchecked, so a caseIndex
 * paired with the wrong kind of target throws ClassCastException when the click happens. Depending
 * on the branch, a click navigates through a FragmentNavigator or listener, goes back, resets
 * filters, reloads web content, sends click-stream events or clears a text field. Any caseIndex
 * outside 0 to 13 goes to ArticleHeaderView.d together with the clicked view. Nothing is kept
 * between clicks apart from the two constructor values.
 */
package com.alsabex.selfcare.discover.movies

import android.view.View
import android.widget.EditText
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.faq.article.ArticleFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLFilterFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventHeaderFragment
import com.alsabex.selfcare.ui.deeplink.DeeplinkManager
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.consent.ConsentWebviewFragment
import com.alsabex.selfcare.v2.earnburn.view.COJFindOutMoreWebViewFragment
import com.alsabex.selfcare.v2.insurance.view.InsuranceHomeFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.sphere.view.passport.SpherePassportFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SphereSuccessActivationFragment
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.PollItemViewHolder
import instrumentation2.ClickStreamTracker
import navigation.FragmentNavigator
import zendesk.ui.android.conversation.articleviewer.articleheader.ArticleHeaderView

/** Click listener that runs the handler selected by [caseIndex] on [target]. */
class MoviesClickDispatcher(
    val caseIndex: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        // caseIndex is fixed at construction, so a given instance runs the same branch on every
        // click.
        when (caseIndex) {
            0 -> {
                val fragment = target as MoviesDiscoverFragment
                val flag = MoviesDiscoverFragment.INITIAL_VALUE
                // The dot is hidden on every click, even when the host is no FragmentNavigator
                // and no screen opens.
                fragment.viewCinemaPrefVisitedDot.visibility = View.GONE
                // The event goes out with an empty property map before navigation is tried, so it
                // is recorded even when no screen opens.
                fragment.trackEvent("6a4ab19d-7f7e-4212-aa0d-3a419e899db0", mapOf())
                (fragment.context as? FragmentNavigator)?.createFragmentByType(10039, false)
            }

            1 -> {
                val fragment = target as MoviesOnboardingFragment
                val position = MoviesOnboardingFragment.NO_POSITION
                // The dismissal is tracked under the movies view identifier before the screen
                // finishes, so the event is sent even though the fragment closes right after.
                ClickStreamTracker.sendTracked(
                    "bfe9b001-03ef-4b95-9043-947996ec1413",
                    ViewIdentifierType.movies,
                    null,
                    UserAction.click,
                    listOf("84f60a36-c03e-4036-9bde-62173f56d2cf"),
                    null
                )
                fragment.finishWithResult(false)
            }

            2 -> {
                val fragment = target as ArticleFragment
                // Leaves the article the same way the system back key would, letting the activity
                // decide what back means there.
                fragment.requireActivity().onBackPressed()
            }

            3 -> {
                val fragment = target as NCLFilterFragment
                // Clearing the map does not redraw anything by itself. notifyDataSetChanged makes
                // the adapter rebind its rows so the visible checks match the emptied selection.
                // When the adapter is null, only the map is cleared.
                fragment.selectedFilters.clear()
                fragment.filterGroupAdapter?.notifyDataSetChanged()
            }

            4 -> {
                val fragment = target as EventHeaderFragment
                // Back is pressed only when isActivityGone reports false. A null activity also
                // makes the ?. call do nothing.
                if (!androidx.compose.foundation.e0_2.isActivityGone(fragment.activity)) {
                    fragment.activity?.onBackPressed()
                }
            }

            5 -> {
                val fragment = target as MVVMBaseFragmentV2
                val defaultCode = MVVMBaseFragmentV2.defaultCode
                // Fragment type 1005 opens only when activityListener is non-null. Otherwise the
                // click has no effect.
                fragment.activityListener?.createFragmentByType(1005, false)
            }

            6 -> {
                val fragment = target as ConsentWebviewFragment
                fragment.loadNextConsentUrl()
            }

            7 -> {
                val fragment = target as COJFindOutMoreWebViewFragment
                fragment.loadDefaultUrl()
            }

            8 -> {
                val holder = target as PollItemViewHolder
                val companion = PollItemViewHolder.Companion
                val pollId = holder.poll.id
                // adapterPosition counts from zero, so the tracked position counts from one: the
                // third row (adapterPosition 2) reports 3. An unbound holder has NO_POSITION (-1)
                // and would report 0.
                val position = holder.adapterPosition + 1
                holder.tracker.trackPollMarketingClicked(position, pollId)
                val ctx = holder.context
                // container is null when the context is not a DeeplinkContainer. handleUrl still
                // receives the context and the poll's deeplink.
                val container = ctx as? DeeplinkManager.DeeplinkContainer
                DeeplinkParser.handleUrl(ctx, container, holder.poll.deeplink, null)
            }

            9 -> {
                val fragment = target as InsuranceHomeFragment
                fragment.tracker.trackPolicyRestartClick()
                val nav = fragment.deeplinkListener
                // The new screen gets this fragment's own arguments. If the listener or the
                // returned fragment is null, no target is set.
                val newFragment = nav?.navigateTo(50002, fragment.arguments, false)
                // Request code 100 sends the new fragment's result back to this fragment's
                // onActivityResult.
                newFragment?.setTargetFragment(fragment, 100)
            }

            10 -> {
                val fragment = target as ReportDiagnosisFragment
                val position = ReportDiagnosisFragment.DEFAULT_POSITION
                fragment.viewModel.runDiagnosis()
            }

            11 -> {
                val fragment = target as SpherePassportFragment
                val code = SpherePassportFragment.INITIAL_CODE
                fragment.openPassportDetails()
            }

            12 -> {
                val fragment = target as SphereSuccessActivationFragment
                fragment.isBackHandled
            }

            13 -> {
                val holder = target as com.google.android.material.textfield.ClearTextEndIcon
                val edit: EditText? = holder.editText
                // Without an EditText neither the clear nor refreshIconState() runs. A null Editable skips only
                // the clear.
                if (edit != null) {
                    val editable = edit.getText()
                    if (editable != null) {
                        editable.clear()
                    }
                    holder.refreshIconState()
                }
            }

            else -> ArticleHeaderView.d(target as ArticleHeaderView, view)
        }
    }
}
