/*
 * Hosts a survey screen rendered with Litho: a Column holds a toolbar component and a group
 * section, and both take their data from the shared NpsViewModel's surveyData. onCreateView builds
 * the tree from whatever data is already cached, and asks the view model to load the survey by tag
 * when nothing is cached. onViewCreated then observes surveyData to rebuild the tree, and
 * subscribes to the view model's Rx subjects for the leave popup, dismissal, loading state and
 * submit result. Those subscriptions live in one CompositeDisposable that onDestroyView clears.
 */
package com.alsabex.selfcare.v2.nps.view.fragment

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.ErrorDialogs as Dialogs
import com.alsabex.selfcare.v2.nps.network.SurveyState
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.ComponentContext
import com.facebook.litho.ComponentTree
import com.facebook.litho.LithoView
import app.dialog.MessageDialog
import app.ui.showDialog
import nps.group.NpsGroupSection
import ui.toolbar.NpsToolbarComponent
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import io.reactivex.disposables.CompositeDisposable

class NpsLithoFragment : BaseFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Set only when surveyData already holds an exit popup during onViewCreated; the dismiss
     * handler disables it so navigateBack is not redirected to the leave dialog.
     */
    private var backPressCallback: BackPressCallback? = null
    private var surveyTag: String? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Kept so showLeaveSurveyDialog can tell whether a leave dialog is already on screen.
     */
    private var leaveSurveyDialog: NpsLeaveSurveyDialog? = null
    /**
     * Assigned in onCreateView; setLithoView relies on it, and it runs only from the observer
     * registered later in onViewCreated.
     */
    lateinit var lithoView: LithoView
    private var closeLabel: String? = null
    private lateinit var localErrorTitle: String
    private lateinit var localErrorDesc: String
    /**
     * Activity-scoped through Koin, so the survey data and subjects are shared beyond this
     * fragment.
     */
    private val viewModel: NpsViewModel by sharedViewModel()
    private val disposables = CompositeDisposable()


    override fun getFragmentTag(): String = NpsLithoFragment::class.java.simpleName

    override fun getScreenTitle(): String = NpsLithoFragment::class.java.simpleName

    override fun getToolbarTitle(): String = getString(R.string.nps_title)


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        // When the tag is absent this stays null and no load is started below.
        surveyTag = arguments?.getString("survey_tag", null)
        val currentList =
            viewModel.surveyData.value
        // A null value or list becomes an empty list, so the group section is built with an empty
        // ArrayList before any data arrives.
        val groupList =
            currentList?.surveyList.orEmpty()
        val context = ComponentContext(context)
        val parentSection = com.facebook.litho.Column.create(context)
        parentSection.child(
            NpsToolbarComponent.create(context)
                .toolbarTitle(getToolbarTitle())
                .viewModel(viewModel)
                .popUpSection(currentList?.exitPopup)
                .build()
        )
        parentSection.child(
            NpsGroupSection.create(context)
                .viewModel(viewModel)
                .items(ArrayList(groupList))
                .build()
        )
        val component = parentSection.build()
        lithoView = LithoView(context)
        lithoView.componentTree = ComponentTree.create(context, component).build()

        // Nothing cached yet: fetch the survey named in the arguments
        if (groupList.isEmpty()) {
            // The loaded data reaches the screen later, through the surveyData observer set up in
            // onViewCreated.
            surveyTag?.let { viewModel.loadSurvey(it) }
        }
        return lithoView
    }

    override fun onDestroyView() {
        disposables.clear()
        progressDialog?.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted every time the view is created, including after returning from the back stack.
        viewModel.postSurveyState(SurveyState.VIEW.value)

        // Created once per view, then shown or hidden by loadingSubject; onDestroyView dismisses
        // it so it does not outlive the view.
        progressDialog = Dialogs.createProgressDialog(
            activity, 0, R.string.progress_sending
        )
        // Cached here for offLineDialog; the lateinit fields are only read by the submit-result
        // subscription registered below.
        localErrorDesc = getString(R.string.dialog_error_message_unknown)
        localErrorTitle = getString(R.string.error)
        closeLabel = getString(R.string.close)
        // Each emission rebuilds the whole component tree through setLithoView.
        viewModel.surveyData.observe(viewLifecycleOwner) { setLithoView() }


        val showLeaveDialogPopUpDisposable = viewModel.popUpSubject.subscribe { exitPopUp ->
            exitPopUp?.let { showLeaveSurveyDialog(it) }
        }
        disposables.add(showLeaveDialogPopUpDisposable)
        val dismissFragmentDisposable = viewModel.dismissSubject.subscribe { dismiss ->
            dismiss?.takeIf { it }?.run {
                backPressCallback?.isEnabled = false
                navigateBack()
            }
        }
        disposables.add(dismissFragmentDisposable)
        val loadingDisposable = viewModel.loadingSubject.subscribe { loading ->
            loading?.let {
                if (it) progressDialog?.show() else progressDialog?.dismiss()
            }
        }
        disposables.add(loadingDisposable)
        // The pair's first value marks success; a success with a null second value shows nothing,
        // and any failure opens the offline dialog.
        val showEndPopUpDisposable = viewModel.submitResultSubject.subscribe { results ->
            results?.let {
                if (it.first) {
                    it.second?.let { section -> showEnd(section) }
                } else {
                    offLineDialog()
                }
            }
        }
        disposables.add(showEndPopUpDisposable)
        // Read once here, so a back callback exists only if the exit popup is already cached at
        // this point.
        viewModel.surveyData.value?.run {
            exitPopup?.let {
                val callback = BackPressCallback { showLeaveSurveyDialog(it) }
                backPressCallback = callback
                // Bound to viewLifecycleOwner, so it is removed when the view is destroyed.
                requireActivity().onBackPressedDispatcher
                    .addCallback(viewLifecycleOwner, callback)
            }
        }
    }

    /**
     * Does nothing when fragmentManager is null; otherwise it copies the Options fields into the
     * dialog's argument keys by hand.
     */
    private fun offLineDialog() {
        val header = localErrorTitle
        val desc = localErrorDesc
        val fragmentManager = fragmentManager
        if (fragmentManager != null) {
            val options = MessageDialog.Builder.Options().apply {
                title = header
                message = desc
                positiveButton = closeLabel
            }
            val dialog = MessageDialog()
            val bundle = Bundle()
            bundle.putString("x_title", options.title)
            bundle.putString("x_pos_btn", options.positiveButton)
            bundle.putString("x_neg_btn", options.negativeButton)
            bundle.putString("x-msg", options.message)
            bundle.putAll(options.extras)
            dialog.arguments = bundle
            dialog.show(fragmentManager, "SphereDialogFragment")
        }
    }

    private fun showLeaveSurveyDialog(popUpSection: PopUpSection) = with(this)
    {
        if (isActive()) {
            // A missing dialog and a dialog that is not showing both lead to a new dialog, which
            // replaces the stored reference.
            if (leaveSurveyDialog?.dialog?.isShowing != true) {
                val bundle = Bundle()
                bundle.putParcelable("key_exit", popUpSection)
                leaveSurveyDialog = NpsLeaveSurveyDialog()
                leaveSurveyDialog?.arguments = bundle
                leaveSurveyDialog?.let { showDialog(it, "NpsSurveyDialog") }
            }
        }
    }

    /**
     * Mirrors the tree built in onCreateView, but reads the latest surveyData and swaps the
     * component in the existing LithoView.
     */
    private fun setLithoView() {
        val groupList = viewModel.surveyData.value?.surveyList.orEmpty()
        val context = ComponentContext(context)
        val parentSection =
            com.facebook.litho.Column.create(context)
        parentSection.child(
            NpsToolbarComponent.create(context)
                .toolbarTitle(getToolbarTitle())
                .viewModel(viewModel)
                .popUpSection(viewModel.surveyData.value?.exitPopup)
                .build()
        )
        parentSection.child(
            NpsGroupSection.create(context)
                .viewModel(viewModel)
                .items(ArrayList(groupList))
                .build()
        )
        lithoView.setComponent(parentSection.build())
    }

    private fun showEnd(response: PopUpSection) {
        // Skipped when the fragment is not active, so no end dialog is shown in that case.
        if (isActive().not()) return
        val bundle = Bundle()
        bundle.putParcelable("end_pop_up", response)
        val endDialog = NpsEndDialog()
        endDialog.arguments = bundle
        showDialog(endDialog, "NpsEndDialog")
    }

}
