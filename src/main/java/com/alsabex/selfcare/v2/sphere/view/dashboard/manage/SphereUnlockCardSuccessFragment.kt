/*
 * Shows a success screen inside an arced frame with a blue arc, a title and confetti, bound to an
 * injected SphereByteViewModel. Leaving by back reports an OK result to the target fragment before
 * the activity goes back.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogSecondaryClickListener
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.SphereByteViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinUnlockViewModel
import app.binding.ButtonBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SphereUnlockCardSuccessFragment: SphereArcedMVVMFragment() {

    companion object {
        /**
         * The given bundle, which may be null, becomes the fragment's arguments unchanged.
         */
        fun newInstance(bundle: Bundle?): SphereUnlockCardSuccessFragment {
            return SphereUnlockCardSuccessFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun getContentLayoutRes(): Int {
        return R.layout.fragment_sphere_unlock_card_success
    }


    override fun getScreenTitle(): String {
        return ""
    }

    /**
     * Returning true tells the caller that the back press was handled here; without a target
     * fragment, only the activity's back press runs.
     */
    override fun isBackHandled(): Boolean {
        targetFragment?.onActivityResult(100, Activity.RESULT_OK, Intent())
        activity?.onBackPressed()
        return true
    }

    override fun getFragmentTag(): String {
        return "SphereUnlockCardSuccessFragment"
    }

    override val viewModel: SphereByteViewModel by inject()
    private val pinViewmodel: SpherePinUnlockViewModel by sharedViewModel()

    private lateinit var binding: ButtonBinding

    override fun onContentViewCreated(root: View, savedInstanceState: Bundle?) {
        binding = ButtonBinding.bind(root)
        binding.viewModel = viewModel

        // Needed so LiveData expressions in the layout update with this fragment's lifecycle.
        binding.lifecycleOwner = this

        viewModel.loaded.value = true

        // Clicks go to DialogSecondaryClickListener with this fragment.
        binding.button.setOnClickListener(DialogSecondaryClickListener(10, this))

        setArcColor(SphereArcedMVVMFragment.ArcColor.BLUE)
        setArcTitleRes(R.string.sphere_unlock_card_success_title)
        setConfettiVisible(true)
    }

}
