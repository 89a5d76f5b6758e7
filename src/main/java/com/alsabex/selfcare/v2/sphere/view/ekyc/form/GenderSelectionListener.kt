/*
 * Handles gender spinner selections by storing the chosen User.Gender on the fragment's view
 * model, updating submit enablement and flagging the spinner in error only for User.Gender.EMPTY.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.view.View
import android.widget.AdapterView
import com.alsabex.selfcare.v2.sphere.service.model.User

class GenderSelectionListener(
    private val cardOrderFragmentV2: SphereCardOrderFragmentV2
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val gender = parent.getItemAtPosition(position) as User.Gender
        cardOrderFragmentV2.viewModel.gender = gender
        // The gender is assigned first, so any read of it during this call sees the new value.
        cardOrderFragmentV2.viewModel.updateSubmitEnabled()
        cardOrderFragmentV2.binding.genderSpinner.setShowError(gender == User.Gender.EMPTY)
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
