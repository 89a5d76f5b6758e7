/*
 * Lets the user pick a reason and then submit account deletion. Choice changes go through
 * SphereChoiceListener to SphereManageViewModel, whose optionLiveData enables the submit button.
 * Submit calls deleteAcct, and a true value on deletedLiveData opens
 * SphereDeleteAcctSuccessDialog, with this fragment as its target under request code 1000. When
 * that dialog returns RESULT_OK, a host that is a FragmentNavigator navigates home and this
 * fragment is popped.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import app.binding.ChoiceSurveyBaseBinding
import navigation.FragmentNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import eo.ActivityUtil
import util.LogWriter

class SphereDeleteAcctFragment : SphereArcedMVVMFragment() {
    /**
     * Assigned in onContentViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ChoiceSurveyBaseBinding

    companion object {
        /**
         * The bundle is passed through as given, so a null bundle leaves arguments null.
         */
        fun newInstance(bundle: Bundle?): SphereDeleteAcctFragment {
            return SphereDeleteAcctFragment().apply { arguments = bundle }
        }
    }

    /**
     * Scoped to this fragment, unlike the activity-shared model used by the dialog.
     */
    override val viewModel by viewModel<SphereManageViewModel>()
    override fun getFragmentTag(): String {
        return "SphereDeleteAcctFragment"
    }

    override fun getScreenTitle(): String {
        return ""
    }


    override fun getContentLayoutRes(): Int {
        return R.layout.fragment_sphere_delete_account_confirm
    }

    override fun onContentViewCreated(child: View, savedInstanceState: Bundle?) {
        binding = ChoiceSurveyBaseBinding.bind(child)
        binding.lifecycleOwner = this
        setArcTitleRes(R.string.sphere_del_acct_reason_title)
        setArcColor(ArcColor.VIOLET)
        child.findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            viewModel.deleteAcct()

        }

        binding.choices.setOnCheckedChangeListener(SphereChoiceListener(viewModel))
        viewModel.optionLiveData.observe(viewLifecycleOwner, Observer {
            binding.submitButton.isEnabled = (it as Boolean)
        })
        viewModel.deletedLiveData.observe(viewLifecycleOwner, Observer {
            // Only true opens the dialog; false or null leave the screen unchanged.
            if (it == true) SphereDeleteAcctSuccessDialog().also { dialog ->
                dialog.setTargetFragment(this, 1000)
                LogWriter.showDialog(this, dialog, "SphereDelAcctSuccessDF")
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // 1000 matches the request code set on the success dialog; any other code gets the
            // default handling.
            1000 ->
                if (resultCode == Activity.RESULT_OK) {
                    (activity as? FragmentNavigator)?.let { ActivityUtil.navigateToHome(it) }
                    // fragmentManager is null once the fragment is detached, and then nothing is
                    // popped.
                    fragmentManager?.popBackStack()
                }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
