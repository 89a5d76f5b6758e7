/*
 * Runs a non-cancelable survey start dialog sized to 80% of the screen width with a transparent
 * window background. When the view is created it reads a survey id from the arguments and
 * dismisses itself at once if the id is missing or blank. Otherwise it observes the shared view
 * model's survey data and subscribes to two of its streams. A true value on the start stream opens
 * another fragment, passing the survey tag, and closes the dialog. A FAILED state closes the
 * dialog, and a CANCELLED state posts the LEAVE survey state before closing it.
 */
package com.alsabex.selfcare.v2.nps.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.clicklisteners.BaseDialogFragment
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.viewmodel.StateConsumer
import com.alsabex.selfcare.discover.movies.InvokingConsumer
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.MultiCaseObserver
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.nps.network.SurveyState
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import app.binding.SupportPromptBinding as DialogNpsBinding
import io.reactivex.disposables.CompositeDisposable
import logging.Logger2
import navigation.FragmentNavigator
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import reporting.ErrorLogger

class NpsStartDialog : BaseDialogFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogNpsBinding
    private var listener: FragmentNavigator? = null
    /**
     * Set only when a non-blank survey id arrives, and forwarded to the next fragment under
     * "survey_tag".
     */
    private var surveyTag: String? = null
    /**
     * Scoped to the host activity, so the streams observed here are shared with other screens of
     * that activity.
     */
    val viewModel by sharedViewModel<NpsViewModel>()
    /**
     * Holds both subscriptions made in onViewCreated until onDestroy clears them.
     */
    private val disposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement FragmentNavigator, and the start handler's
        // navigation call is then skipped.
        listener = context as? FragmentNavigator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogNpsBinding.inflate(
            inflater,
            container,
            false
        )
        binding.lifecycleOwner = this
        // Back presses and outside touches cannot close the dialog, so it closes only through the
        // dismiss calls in the stream handlers.
        isCancelable = false
        return binding.root
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        // For example, a 1080 px wide screen gives a dialog 864 px wide, with height wrapping its
        // content.
        val screenWidthCommon = 0.80
        dialog?.window?.apply {
            context?.run {
                val w = ViewUtils.getScreenWidth(this)
                val h = ViewGroup.LayoutParams.WRAP_CONTENT
                setLayout((w * screenWidthCommon).toInt(), h)
                setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val surveyId = arguments?.getString("survey_id", null)
        if (surveyId.isNullOrBlank()) {
            // The allowing-state-loss variant avoids an exception if the dialog's state has
            // already been saved.
            dismissAllowingStateLoss()
        } else {
            surveyTag = surveyId
            viewModel.surveyData.observe(viewLifecycleOwner, MultiCaseObserver(5, this))

            val startSubject =
                viewModel.startSubject
                    .subscribe(StateConsumer(17, { started: Boolean? ->
                        if (started == true) {
                            try {
                                val b = Bundle().apply {
                                    putString("survey_tag", surveyTag)
                                }
                                // Navigation runs before dismissal; if it throws, the error is
                                // logged and the dialog stays open.
                                listener?.createFragment(30001, b, true)
                                dismissAllowingStateLoss()
                            } catch (e: Exception) {
                                Logger2.d(e)
                                // The error logger receives only exceptions that carry a message.
                                e.message?.run { ErrorLogger.getInstance().log(this) }
                            }

                        }
                    }))

            disposables.add(startSubject)

            val startSubjectState =
                viewModel.startStateSubject
                    .subscribe(InvokingConsumer({ state: Any? ->
                        if (state != null) {
                            // Any other non-null value matches neither branch and is ignored.
                            when (state) {
                                NpsStartDialog.StartSurveyState.FAILED -> dismissAllowingStateLoss()
                                NpsStartDialog.StartSurveyState.CANCELLED -> {
                                    viewModel.postSurveyState(SurveyState.LEAVE.value)
                                    dismissAllowingStateLoss()
                                }
                            }
                        }
                    }, 16))

            disposables.add(startSubjectState)
        }
    }

    companion object {
        const val NO_CODE = 0
    }

    enum class StartSurveyState {
        FAILED, CANCELLED
    }
}
