package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.widget.RadioButton
import android.widget.RadioGroup
import com.alsabex.selfcare.R

/**
 * Writes the label text of the checked answer, not its id, into viewModel.publicIp, which the
 * report sends as the location. With nothing checked (-1) the not-available string is written.
 */
class DiagnosisQuestion1Listener(private val fragment: ReportDiagnosisFragment) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup, idResId: Int) {
        fragment.viewModel.publicIp =
            radioGroup.findViewById<RadioButton>(idResId)?.text?.toString()
                ?: fragment.requireContext().getString(R.string.not_available)
    }
}
