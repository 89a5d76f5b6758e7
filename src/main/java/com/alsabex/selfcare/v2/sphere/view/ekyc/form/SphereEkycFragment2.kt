/*
 * Hosts the redelivery flow as child fragments stacked in R.id.container. It starts with a
 * SphereCardOrderFragmentV2 carrying this fragment's own arguments. A RESULT_OK from that step
 * adds a SphereOrderLoadingFragment, and a RESULT_OK from the loading step adds a
 * SphereRedeliverySuccessFragment. Each new step gets the previous result's extras as its
 * arguments, and any other result code for these two requests throws a RuntimeException.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.ui.fragment.ScrollPositionCheck

class SphereEkycFragment2 : BaseFragment(), ScrollPositionCheck {

    override fun getFragmentTag(): String = "SphereEkycFragment"

    override fun getScreenTitle(): String = ""

    override fun getToolbarTitle(): String = getString(R.string.sphere_generic_title)

    companion object Factory {
        // Only attaches the given Bundle, which may be null, leaving the fragment and its first
        // child without arguments.
        fun newInstance(arguments: Bundle?): SphereEkycFragment2 {
            val fragment = SphereEkycFragment2()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sphere_redelivery_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The local copy is needed because inside apply, arguments would resolve to the child
        // fragment's own property.
        val arguments = arguments

        replaceChildFragment(
            SphereCardOrderFragmentV2().apply {
                this.arguments = arguments
            }
        )
    }

    /**
     * Each call reports RESULT_OK with null data to the target fragment, if one is set, and always
     * answers false.
     */
    override fun isScrolledToTop(): Boolean {
        (targetFragment)?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
        return false
    }

    fun replaceChildFragment(fragment: MVVMBaseFragment) {
        // With allowStateLoss the commit does not throw after state is saved, but the transaction
        // may be lost if the fragment is restored.
        childFragmentManager.commit(allowStateLoss = true) {
            // The child is added rather than replaced, so earlier steps stay in the container
            // beneath it, and it is tagged with its getFragmentTag().
            add(R.id.container, fragment, fragment.getFragmentTag())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // With null data the extras are null too, so the next child gets no arguments.
        val extras = data?.extras

        // Request codes are the hash codes of the child fragments' companion objects
        if (requestCode == SphereCardOrderFragmentV2.hashCode()) {

            if (resultCode == Activity.RESULT_OK) {
                replaceChildFragment(SphereOrderLoadingFragment().apply {
                    this.arguments = extras
                })
            } else {
                throw RuntimeException("Unhandled")
            }

        } else if (requestCode == SphereOrderLoadingFragment.hashCode()) {

            if (resultCode == Activity.RESULT_OK) {

                if (resultCode == Activity.RESULT_OK) {
                    replaceChildFragment(SphereRedeliverySuccessFragment().apply {
                        this.arguments = extras
                    })
                } else {
                    throw RuntimeException("Unhandled")
                }

            } else {
                throw RuntimeException("Unhandled")
            }

        } else {
            // Request codes from neither step go to the base class handling.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
