package com.alsabex.selfcare.v2.usagelogs.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.prefs.CredentialsPreferences
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.usagelogs.model.UsageLogsRequest
import com.alsabex.selfcare.v2.usagelogs.viewmodel.UsageLogsViewModel
import com.google.android.material.datepicker.MaterialDatePicker
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Usage logs request: the user picks a usage type and a date range, and the logs are sent to the
 * account's e-mail address.
 */
class UsageLogsFragment : BaseFragment() {

    val viewModel: UsageLogsViewModel by viewModel()
    private val credentials: CredentialsPreferences by inject()
    private val disposables = CompositeDisposable()

    private lateinit var usageTypeSpinner: Spinner
    private lateinit var startDate: TextView
    private lateinit var endDate: TextView
    private lateinit var sendButton: Button
    private lateinit var progress: View

    override fun getFragmentTag(): String = "UsageLogsFragment"

    override fun getToolbarTitle(): String = getString(R.string.usage_logs_title)

    override fun getScreenTitle(): String = "UsageLogsFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_usage_logs, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        usageTypeSpinner = view.findViewById(R.id.usage_type_spinner)
        startDate = view.findViewById(R.id.usage_start_date)
        endDate = view.findViewById(R.id.usage_end_date)
        sendButton = view.findViewById(R.id.usage_send)
        progress = view.findViewById(R.id.usage_progress)

        usageTypeSpinner.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            UsageLogsRequest.UsageType.values().map { getString(it.label) }
        )
        usageTypeSpinner.setSelection(selectedTab)
        usageTypeSpinner.onItemSelectedListener = UsageTypeSelectionListener(this)

        startDate.setOnClickListener { pickDate(viewModel.startDate) }
        endDate.setOnClickListener { pickDate(viewModel.endDate) }
        sendButton.setOnClickListener { viewModel.sendEmail() }

        viewModel.usageType.observe(viewLifecycleOwner) { type ->
            selectedTab = type.ordinal
            viewModel.updateFormValidity()
        }
        viewModel.startDate.observe(viewLifecycleOwner) {
            startDate.text = UsageLogsViewModel.formatDate(it)
            viewModel.updateFormValidity()
        }
        viewModel.endDate.observe(viewLifecycleOwner) {
            endDate.text = UsageLogsViewModel.formatDate(it)
            viewModel.updateFormValidity()
        }
        viewModel.formValid.observe(viewLifecycleOwner) { sendButton.isEnabled = it }
        viewModel.emailStatus.observe(viewLifecycleOwner) { progress.visibility = it }

        disposables.add(viewModel.dismissSubject.subscribe { showSentDialog() })
        disposables.add(viewModel.errorSubject.subscribe {
            Toast.makeText(requireContext(), it.message ?: getString(R.string.usage_logs_error), Toast.LENGTH_SHORT).show()
        })
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    private fun pickDate(target: MutableLiveData<Long>) {
        MaterialDatePicker.Builder.datePicker()
            .apply { target.value?.let { setSelection(it) } }
            .build()
            .apply { addOnPositiveButtonClickListener(CallbackConsumer<Long> { target.value = it }) }
            .show(childFragmentManager, "UsageLogsDatePicker")
    }

    private fun showSentDialog() {
        UsageLogsDialogFragment().apply {
            arguments = Bundle().apply {
                putString("x_title", this@UsageLogsFragment.getString(R.string.usage_logs_sent_title))
                putString("x_pos_btn", this@UsageLogsFragment.getString(android.R.string.ok))
                putString("usage_type", viewModel.usageType.value?.let { this@UsageLogsFragment.getString(it.label) })
                putString("start_date", UsageLogsViewModel.formatDate(viewModel.startDate.value))
                putString("end_date", UsageLogsViewModel.formatDate(viewModel.endDate.value))
                putString("email", credentials.getString("verified_email"))
            }
        }.show(parentFragmentManager, "UsageLogsDialogFragment")
    }

    companion object {
        /** Usage type chosen last, restored when the screen opens again. */
        @JvmStatic
        var selectedTab = 0

        const val defaultCode = 0
    }
}
