/*
 * Shows a list of perk options fetched from TerminationApis for the termination flow, in a
 * reactive or a proactive mode set by the "page_redirection" argument. onViewCreated reads that
 * flag, wires the submit button and list, then calls onReload. onReload fetches the screen data
 * and either fills the adapter or shows the load error. Tapping a perk stores its id and title and
 * enables submit, which acts only once both are set. The flag also picks the toolbar title and
 * button text and is passed with each analytics event, and pending fetches are disposed in
 * onDestroy.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.Logger
import com.alsabex.selfcare.R
import com.alsabex.selfcare.network.canceltermination.TerminationApis
import com.alsabex.selfcare.ui.dialog.canceltermination.pager.util.InstrumentationMapper
import analytics4.ToggleSettings
import app.ui.clicks.ActionClickListener
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import termination.options.OptionsAdapter
import io.reactivex.disposables.CompositeDisposable

class CancelTerminationFragment : BaseFragment(), BaseFragment.RetryCallback {

    val toggleSettings: ToggleSettings by inject()
    private val cancelTerminationApi: TerminationApis by inject()
    /**
     * Stays false (proactive) when arguments are absent or lack the key, since getBoolean defaults
     * to false; it is written only in onViewCreated.
     */
    internal var pageRedirection: Boolean = false

    override fun getFragmentTag(): String {
        return "CancelTerminationFragment"
    }

    override fun getScreenTitle(): String {
        return "cancel_termination"
    }

    /**
     * True gives the cancel-termination title, false the proactive churn title.
     */
    override fun getToolbarTitle(): String =
        if (pageRedirection) getString(R.string.cancel_termination_title)
        else getString(R.string.proactive_churn_page_title)

    /**
     * Each handled event passes the current pageRedirection to the tracker; any other mapper value
     * logs nothing.
     */
    fun logInstrumentation(instrumentationMapper: InstrumentationMapper) {
        when (instrumentationMapper) {
            InstrumentationMapper.LOGGING_FOR_PAGE -> {
                toggleSettings.trackViewLoaded(pageRedirection)
            }
            InstrumentationMapper.LOGGING_FOR_CANCEL_BUTTON -> {
                toggleSettings.trackConfirmClicked(pageRedirection)
            }
            InstrumentationMapper.LOGGING_FOR_PERK -> {
                toggleSettings.trackPerkClicked(pageRedirection)
            }
            else -> {}
        }
    }

    /**
     * Assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemHolder: ViewHolder
    private lateinit var cancelTerminationView: View
    /**
     * Both stay null until a perk is tapped, and a later tap overwrites the earlier choice.
     */
    internal var selectedPerkId: String? = null
    var selectedPerkTitle: String? = null

    private val disposables = CompositeDisposable()

    /**
     * Looks the layout's views up once so later code reuses the references.
     */
    class ViewHolder(view: View) {
        val submitButton: TextView = view.findViewById(R.id.btn_submit)
        val perksRecycler: RecyclerView = view.findViewById(R.id.recyclerview)
        val greetingText: TextView = view.findViewById(R.id.greeting_text)
        val progressContainer: LinearLayout = view.findViewById(R.id.progress_container)
        val rootContainer: LinearLayout = view.findViewById(R.id.root_container)
    }

    /**
     * When options is null or empty, the load error is shown whether or not message is set.
     */
    override fun onReload() {
        // For example, pageRedirection true sends "reactive" to fetchScreenData.
        val screenType = if (pageRedirection) "reactive" else "proactive"
        val subscriber =
            cancelTerminationApi.fetchScreenData(screenType, { (options, message) ->
                if (options.isNullOrEmpty()) {
                    showLoadError(null)

                } else {
                    if (options?.isNotEmpty() == true) {
                        // The row callback records the selection, enables submit and logs a perk
                        // event.
                        val perksAdapter =
                            OptionsAdapter({ perkId, perkTitle,
                                ->
                                selectedPerkId = perkId
                                selectedPerkTitle = perkTitle
                                itemHolder.submitButton.isEnabled = true
                                logInstrumentation(InstrumentationMapper.LOGGING_FOR_PERK)
                            }, options)
                        itemHolder.perksRecycler.adapter = perksAdapter
                        // A null or blank message keeps the default greeting set in onViewCreated.
                        if (!message.isNullOrBlank()) {
                            itemHolder.greetingText.text = message
                        }
                        showContent()
                        // Swaps the progress container for the loaded content.
                        itemHolder.progressContainer.visibility = View.GONE
                        itemHolder.rootContainer.visibility = View.VISIBLE
                    }
                }
            }, {
                // A failed fetch shows the same load error as an empty option list.
                showLoadError(null)

            })
        // Kept in disposables so the request can be dropped in onDestroy.
        disposables.add(subscriber)
    }


    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Navigates only for this exact request and result code pair; the log line below runs for
        // every result.
        if (resultCode == 1031 && requestCode == 1396) {
            listener?.createFragment(1001, null, false)
        }
        Logger.tag("onActivityResult").log("BACK PRESS IN CancelTerminationFragment")
    }

    /**
     * Stays null if the host does not implement FragmentNavigator, and the safe call then makes
     * navigation do nothing.
     */
    private var listener: FragmentNavigator? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentNavigator) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        cancelTerminationView =
            inflater.inflate(R.layout.fragment_termination_revoke, container, false)
        itemHolder = ViewHolder(cancelTerminationView)
        // Wraps the inflated layout through the base class, passing this fragment as the
        // RetryCallback.
        return createContentView(
            inflater,
            cancelTerminationView,
            container,
            false,
            this
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending fetch; a disposed CompositeDisposable also disposes anything added
        // to it later.
        disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = this.arguments
        if (bundle != null) {
            // Must be read before onReload and the page-view log below, since both use the flag.
            pageRedirection = bundle.getBoolean("page_redirection")
        }
        if (!pageRedirection) {
            itemHolder.submitButton.text =
                getString(R.string.proactive_churn_select_perk_btn)
        }
        Logger.tag("REDIRECT_TO_PRO_CHURN").log(pageRedirection.toString())
        itemHolder.greetingText.text = getString(R.string.termination_perk_message)
        itemHolder.submitButton.setOnClickListener {
            // A click with no perk chosen does nothing.
            if (selectedPerkId != null && selectedPerkTitle != null) {
                // The summary dialog of the flow's mode claims the perk.
                ActionClickListener(3, this).onClick(it)
            }
        }

        // A vertical, non-reversed list for the perk rows.
        itemHolder.perksRecycler.layoutManager = LinearLayoutManager(
            activity, RecyclerView.VERTICAL, false
        )
        // Loads the perks on every view creation; the page-view event is logged right after the
        // request starts.
        onReload()
        logInstrumentation(InstrumentationMapper.LOGGING_FOR_PAGE)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
