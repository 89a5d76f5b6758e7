/*
 * Drives the physical card activation screen. onContentViewCreated binds the layout, limits the
 * code field with two input filters, copies each text change into viewModel.cardNumber and
 * observes viewModel.state. The keyboard send action reaches submitActivation through
 * ActivateEditorActionListener, and submitActivation asks the view model to refresh only for a
 * 14-character code. Because binding is lateinit, submitActivation must not run before
 * onContentViewCreated.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.activate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.WindowManager
import com.alsabex.commonui.fragments.onboarding.OnboardingClickListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.bills.BillsFragmentObserver
import com.alsabex.selfcare.util.setOnTextChangedListener
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import app.binding.EditTextBaseBinding
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sphere.tracking.PhysicalCardActivationTracker
import app.util.AndroidUtils

class SphereActivatePhysicalCardFragment : SphereArcedMVVMFragment() {

    companion object {

        fun newInstance(bundle: Bundle?): SphereActivatePhysicalCardFragment {
            val fragment = SphereActivatePhysicalCardFragment()
            fragment.arguments = bundle
            return fragment
        }

        const val DEFAULT_INDEX = 0
    }


    private val activator: PhysicalCardActivationTracker by inject()


    override fun getScreenTitle(): String = ""

    override fun getContentLayoutRes(): Int = R.layout.fragment_sphere_activate_physical_card

    lateinit var binding: EditTextBaseBinding

    override val viewModel: SphereActivatePhysicalCardViewModel by viewModel()

    var listener: FragmentNavigator? = null

    override fun getFragmentTag(): String = SphereActivatePhysicalCardFragment::class.java.simpleName

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        setArcColor(ArcColor.BLUE)
        activator.trackActivatePhysicalViewed()

        setArcTitleRes(R.string.sphere_activate_physical_card_title)

        binding = EditTextBaseBinding.bind(view)

        viewModel.loaded.value = true

        binding.submitButton.setOnClickListener(OnboardingClickListener(12, this))


        // The filters run in array order. LengthFilter caps the field at 24 characters, then
        // ActivationCodeFilter rejects input once the trimmed text is longer than 13 characters
        // and inserts the group spaces.
        var filtersArray = arrayOfNulls<InputFilter>(2)
        filtersArray[0] = InputFilter.LengthFilter(24)

        filtersArray[1] = ActivationCodeFilter()


        binding.activePhysicalCardInput.filters = filtersArray
        // Keeps viewModel.cardNumber in step with the field, spaces included. The view model
        // strips the spaces before sending.
        binding.activePhysicalCardInput.setOnTextChangedListener { text, _, _, _ -> viewModel.cardNumber = text.toString() }
        binding.activePhysicalCardInput.setOnEditorActionListener(ActivateEditorActionListener(this))
        viewModel.state.observe(this, BillsFragmentObserver(this, 3))
        showErrorDialog = true
    }

    fun submitActivation() {
        activator.trackActivatePhysicalClicked()
        // Typing 12 characters one at a time gives "1234 5678 9012", because the filter adds a
        // space at index 4 and at index 9. A complete code is therefore exactly 14 characters.
        if ((binding.activePhysicalCardInput.text?.length ?: 0) == 14) {
            viewModel.refresh(false)
        } else {
            activity?.let {
                AndroidUtils.showToastMessage(it, "activation code is to short ")
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // An OK result for request code 100 closes this screen by pressing back on the host
        // activity. Every other result goes to the default handling.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            activity?.onBackPressed()
        } else super.onActivityResult(requestCode, resultCode, data);
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.apply {
            window?.apply {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            }
        }
        // listener stays null when the host context does not implement FragmentNavigator.
        listener = context as? FragmentNavigator
    }


}
