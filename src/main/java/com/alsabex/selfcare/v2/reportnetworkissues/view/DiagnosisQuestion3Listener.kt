/*
 * Maps the checked radio button of diagnosis question 3 (basement, lower or upper) to its
 * localized option string and posts it to the view model's bssid LiveData.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.widget.RadioGroup
import com.alsabex.selfcare.R

class DiagnosisQuestion3Listener(private val fragment: ReportDiagnosisFragment) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup, idResId: Int) {
        // postValue delivers on the main thread, and any other id, such as -1 after a cleared
        // check, posts not_available.
        fragment.viewModel.bssid.postValue(
            if (idResId == R.id.basement) {
                fragment.requireContext()
                    .getString(R.string.report_diagnosis_question3_optionA)
            } else if (idResId == R.id.lower) {
                fragment.requireContext()
                    .getString(R.string.report_diagnosis_question3_optionB)

            } else if (idResId == R.id.upper) {
                fragment.requireContext()
                    .getString(R.string.report_diagnosis_question3_optionC)
            } else {
                fragment.requireContext()
                    .getString(R.string.not_available)
            }
        )
    }
}
