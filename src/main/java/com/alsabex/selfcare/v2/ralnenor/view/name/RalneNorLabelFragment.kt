/*
 * Shows a form where the user types a name label. Arguments given to newInstance are copied in
 * onCreateView into the view model's simId and msisdn, and the inflated layout is passed to the
 * base fragment's createContentView. onViewCreated looks up the views, observes the view model's
 * stateLiveData for the view's lifecycle and calls loadData(false). After that, every edit of the
 * name field updates the view model, re-checks the save button and reports the name to the
 * tracker.
 */
package com.alsabex.selfcare.v2.ralnenor.view.name

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import analytics.ralnenor.RalneNorTracker
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.velrivel.ResultObserver
import com.alsabex.selfcare.ui.deeplink.DeeplinkManager
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.util.setOnTextChangedListener
import com.alsabex.selfcare.v2.sphere.widget.SpinnerErrorView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RalneNorLabelFragment : MVVMBaseFragment() {

    companion object {

        const val defaultCounter = 0

        /**
         * The bundle is set as the fragment's arguments as it is; a null bundle means onCreateView
         * sets neither simId nor msisdn.
         */
        fun newInstance(bundle: Bundle?): RalneNorLabelFragment {
            val ralneNorLabelFragment = RalneNorLabelFragment()
            ralneNorLabelFragment.arguments = bundle
            return ralneNorLabelFragment
        }
    }

    override fun getFragmentTag(): String {
        return "RalneNorLabelFragment"
    }

    override fun getScreenTitle(): String {
        return ""
    }

    private val labelViewModel: RalneNorLabelViewModel by viewModel()
    override val viewModel: RalneNorLabelViewModel
        get() = labelViewModel
    val tracker by inject<RalneNorTracker>()

    lateinit var titleText: TextView
    lateinit var imageView: ImageView
    lateinit var nameTextLayout: TextInputLayout
    lateinit var nameTextEdit: TextInputEditText
    lateinit var devicesSpinner: SpinnerErrorView
    lateinit var saveButton: Button
    lateinit var deeplinkListener: DeeplinkManager.DeeplinkContainer


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host context does not implement
        // DeeplinkContainer, so only such a host can attach this fragment.
        deeplinkListener = context as DeeplinkManager.DeeplinkContainer
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The resize mode is set on the activity's window, not on the fragment, so it stays in
        // effect after this fragment is removed.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        // Each key is applied only if it is present, so a missing key leaves the value the view
        // model already held.
        arguments?.let {
            it.getString("ID")?.let { simId ->
                labelViewModel.simId = simId
            }

            it.getString("SECONDARY_SIM_SIN")?.let { simId ->
                labelViewModel.msisdn = simId
            }
        }
        // Inflated without attaching to the container, because createContentView receives it and
        // builds the returned view.
        val mainView = inflater.inflate(R.layout.fragment_secondary_sim_label, container, false)
        return createContentView(inflater, mainView, container, labelViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These lookups need the view that was created, so they run here and not in onCreateView;
        // the text listener below depends on nameTextEdit and saveButton being set.
        titleText = view.findViewById(R.id.title_text)
        imageView = view.findViewById(R.id.image)
        nameTextLayout = view.findViewById(R.id.name_text_layout)
        nameTextEdit = view.findViewById(R.id.name_edit_text)
        devicesSpinner = view.findViewById(R.id.devices_spinner)
        saveButton = view.findViewById(R.id.save_button)

        showErrorDialog = true
        labelViewModel.stateLiveData.observe(
            viewLifecycleOwner,
            ResultObserver(
                6,
                this
            )
        )
        labelViewModel.loadData(false)

        // The name is stored before isFormValid is called, so the button state reflects the text
        // just typed; the tracker is also called on every change, not only on save.
        nameTextEdit.setOnTextChangedListener { s, _, _, _ ->
            labelViewModel.name = s.toString()
            saveButton.isEnabled = labelViewModel.isFormValid()
            tracker.trackDeviceNameLabel(labelViewModel.name.toString())
        }
    }
}
