/*
 * Maps the checked radio button of diagnosis question 2 (indoors, outdoors or both) to that
 * option's localized string and posts it to the view model's ssid LiveData.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.widget.RadioGroup
import com.alsabex.selfcare.R

class DiagnosisQuestion2Listener(private val fragment: ReportDiagnosisFragment) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup, idResId: Int) {
        // postValue hands the value to the main thread, so if several changes come quickly,
        // observers may see only the last one.
        fragment.viewModel.ssid.postValue(
            if (idResId == R.id.indoors) {
                fragment.requireContext()
                    .getString(R.string.report_diagnosis_question2_optionA)
            } else if (idResId == R.id.outdoors) {
                fragment.requireContext()
                    .getString(R.string.report_diagnosis_question2_optionB)

            } else if (idResId == R.id.both) {
                fragment.requireContext()
                    .getString(R.string.report_diagnosis_question2_optionC)
            } else {
                // Any other id posts not_available, including -1, which RadioGroup passes when the
                // check is cleared.
                fragment.requireContext()
                    .getString(R.string.not_available)
            }
        )
    }
}
