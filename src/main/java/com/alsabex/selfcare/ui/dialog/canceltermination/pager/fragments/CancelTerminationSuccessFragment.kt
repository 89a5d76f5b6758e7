/*
 * Shows the result of cancelling a termination. When its view is created, the fragment sends a
 * claim built from its "perk" arguments through the injected TerminationApis and shows a progress
 * bar until the reply arrives. The reply callback and the error callback both end in showResult,
 * which animates the result area into view and fills its title, message and button label. The host
 * must be a CancelTerminationDialog, and the arguments must be set before onCreateView, because
 * the claim reads them there. The request's subscription is kept in a CompositeDisposable that
 * onDestroy disposes.
 */
package com.alsabex.selfcare.ui.dialog.canceltermination.pager.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.transition.TransitionManager
import callback.ActionCallback
import instrumentation2.ClickStreamTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.network.canceltermination.TerminationApis
import com.alsabex.selfcare.ui.dialog.canceltermination.CancelTerminationDialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import logging.Logger
import org.koin.android.ext.android.inject
import util.ListUtils
import app.calvafen.CalvafenClaim

class CancelTerminationSuccessFragment : Fragment() {
    private val cancelTerminationUseCase by inject<TerminationApis>()
    /**
     * Holds the Disposable returned by the cancel request so that onDestroy can end it.
     */
    private val disposables = CompositeDisposable()
    private lateinit var rootLayout: ConstraintLayout
    private lateinit var titleText: TextView
    private lateinit var messageText: TextView
    private lateinit var doneButton: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var pageJumper: ActionCallback
    /**
     * Cloned from rootLayout in onCreateView, then edited and reapplied by showResult to make
     * root_success visible.
     */
    private val constraintSet = ConstraintSet()

    private lateinit var terminationSuccessMessage : String
    private lateinit var terminationErrorMessage : String
    private lateinit var perk : String
    private lateinit var perkTitle : String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host that is not a CancelTerminationDialog throws here, so once onAttach returns,
        // pageJumper is set.
        if (context !is CancelTerminationDialog) throw RuntimeException("$context must implement IPageJumper")
        pageJumper = context as ActionCallback
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also { bundle ->
            perk = bundle.getString("perk")!!
            perkTitle = bundle.getString("perkTitle")!!
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragment = inflater.inflate(R.layout.dialog_termination_cancel, container, false)
        doneButton = fragment.findViewById(R.id.btn_done)
        rootLayout = fragment.findViewById(R.id.root)
        val error = fragment.findViewById<TextView>(R.id.error)
        titleText = fragment.findViewById(R.id.title_text)
        messageText = fragment.findViewById(R.id.message_text)
        progressBar = fragment.findViewById(R.id.network_progress)

        terminationErrorMessage = getString(R.string.data_loading_error_message_title)
        terminationSuccessMessage = String.format(getString(R.string.termination_success_message_fallback))
        // Copies the inflated constraints before anything changes, so showResult starts from the
        // layout's initial state.
        constraintSet.clone(rootLayout)
        doneButton.setOnClickListener { activity?.finish() }
        progressBar.visibility = View.VISIBLE
        // The claim is always sent with true. The first lambda receives the reply's success flag
        // and optional info, and the second receives thrown errors.
        cancelTerminationUseCase.cancelTerminate(CalvafenClaim(true, perk, perkTitle),
            { success, info ->
                progressBar.visibility = View.GONE
                if (success){
                    ClickStreamTracker.track("094ef7fa-5dc9-408c-95bf-e4215c70758e", ViewIdentifierType.event, null,
                        UserAction.eventSuccess, ListUtils.of("2b65e128-8d37-42c3-9f62-d505e3e4ac73"))
                    // On success the header comes from info.header, and on failure from
                    // info.title. Each falls back to a string resource, and the body falls back to
                    // empty.
                    val markdownHeader = info?.header ?: terminationSuccessMessage
                    val body = info?.description ?: ""
                    showResult(markdownHeader, body, success)
                }else{
                    ClickStreamTracker.track("12be5b49-f219-477c-89da-b5ddb37774dc", ViewIdentifierType.event, null,
                        UserAction.eventFailed, ListUtils.of("2b65e128-8d37-42c3-9f62-d505e3e4ac73"))
                    val markdownHeader = info?.title ?: terminationErrorMessage
                    val body = info?.description ?: ""
                    showResult(markdownHeader, body, success)
                }
            },
            { e->
                progressBar.visibility = View.GONE
                // A thrown error is logged under this tag and shown with generic resource texts,
                // always as a failure.
                val logger = Logger.tag("CancelTermination")
                e.printStackTrace()
                logger.log(e.toString())
                val markdownHeader = getString(R.string.bill_pdf_open_file_error_header)
                val body = getString(R.string.dialog_error_message_unknown)
                showResult(markdownHeader, body, false)
            }
        ).addTo(disposables)
        return fragment
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    private fun showResult(title: String, message: String, success: Boolean){
        // Starts a delayed transition on rootLayout, so the text and visibility changes below
        // animate together.
        TransitionManager.beginDelayedTransition(rootLayout, null)
        // Only a successful result passes its title to the host through the callback.
        if(success) pageJumper.onSelected(title)
        titleText.text = title
        messageText.text = message
        doneButton.text = if(success) { getString(R.string.proactive_churn_dialog_button) } else { getString(R.string.retry) }
        constraintSet.setVisibility(R.id.root_success, View.VISIBLE)
        constraintSet.applyTo(rootLayout)
    }
    companion object {  const val DEFAULT_VALUE = 0 }
}
