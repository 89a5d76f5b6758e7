/*
 * Runs a multi-step card order flow inside one child fragment container, with a segmented progress
 * view showing the current step. On start it asks the view model to load, and handleEvent picks
 * the first step: the order form, order loading, or email verification. Each child step reports
 * back through onActivityResult, using its companion's hashCode() as the request code, and the
 * next step is then swapped into the container. Most transitions first remove the back-stack
 * watcher, clear the whole child back stack and move the progress segment, so that back navigation
 * only works inside the email steps. The watcher is registered only when email verification
 * starts.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.FragmentManager
import com.alsabex.commonui.views.SectionProgressUpdater
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.main.MainBackStackWatcher
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderFragmentV2
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereOrderConfirmationFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereOrderLoadingFragment
import com.alsabex.selfcare.v2.sphere.widget.SphereSectionProgressView
import org.koin.androidx.viewmodel.ext.android.viewModel

class SphereEkycFragment: MVVMBaseFragmentV2() {

    companion object {
        const val NO_RESULT_CODE = 0
    }

    override fun getFragmentTag(): String = SphereEkycFragment::class.java.simpleName
    override fun getScreenTitle(): String = ""
    override fun getToolbarTitle(): String = getString(R.string.sphere_generic_title)
    /**
     * When the card confirmation child is showing, back refreshes its home view model and sends
     * RESULT_OK with that child's request code to its parent (this fragment), which runs the
     * flow's final step. Otherwise back pops the activity's back stack.
     */
    override fun navigateBack() {
        val fragment = childFragmentManager.findFragmentByTag(SphereCardConfirmationFragment::class.java.simpleName)
        if(fragment != null) {
            fragment as SphereCardConfirmationFragment
            fragment.homeViewModel.refresh(isSwipe = false)
            (fragment.parentFragment)?.onActivityResult(SphereCardConfirmationFragment.hashCode(), Activity.RESULT_OK, null)
        } else activity?.supportFragmentManager?.popBackStack()
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_sphere_ekyc_container

    private val ekycViewModel: SphereEkycViewModel by viewModel()
    override fun getViewModel(): SphereEkycViewModel = ekycViewModel

    /**
     * Stays null until initView finds the view, so every progress update goes through a null-safe
     * let.
     */
    var progressView: SphereSectionProgressView? = null
    /**
     * Assigned in initView; the transition methods remove it, so they must not run before
     * initView.
     */
    private lateinit var backStackListener: MainBackStackWatcher

    override fun initView(view: View, savedInstanceState: Bundle?) {
        progressView = view.findViewById(R.id.section_view)
        progressView?.let {
            // Posted rather than run directly, so the updater runs later on the UI thread, once
            // the view is attached.
            it.post(SectionProgressUpdater(it,5))
        }
        backStackListener = MainBackStackWatcher(1,this)
        setRefreshEnabled(false)
        // The load outcome comes back as an event in handleEvent, which chooses the first step.
        getViewModel().submitAction(SphereEkycViewModel.SphereEkycAction.SphereEkycActionLoad, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val bundle = data?.extras
        if(requestCode == SphereEmailVerificationFragment.hashCode()) {
            val fragment = childFragmentManager.findFragmentByTag(SphereEmailConfirmationFragment::class.java.simpleName)
            // The existing-tag check stops a repeated verification result from stacking a second
            // confirmation screen.
            if(resultCode == Activity.RESULT_OK && fragment == null) {
                val emailConfirmationFragment = SphereEmailConfirmationFragment()
                emailConfirmationFragment.arguments = bundle
                val transaction = childFragmentManager.beginTransaction()
                transaction.add(R.id.container,emailConfirmationFragment,SphereEmailConfirmationFragment::class.java.simpleName)
                // Put on the back stack so that back, or a non-OK result from the confirmation,
                // returns to verification.
                transaction.addToBackStack(SphereEmailConfirmationFragment::class.java.simpleName)
                    .commit()
            }
        } else if(requestCode == SphereEmailConfirmationFragment.hashCode()) {
            if(resultCode == Activity.RESULT_OK) {
                openCardOrderForm(bundle)
            } else childFragmentManager.popBackStack()
        } else if(requestCode == SphereCardOrderFragmentV2.hashCode()) {
            if(resultCode == Activity.RESULT_OK) {
                val confirmationFragment = SphereOrderConfirmationFragment()
                confirmationFragment.arguments = null
                val transaction = childFragmentManager.beginTransaction()

                // The watcher is removed before the inclusive pop, so clearing the email steps
                // does not trigger it.
                childFragmentManager.removeOnBackStackChangedListener(backStackListener)
                progressView?.let { it.animateToSegment(4) }
                // With a null name and INCLUSIVE, every child back stack entry is popped, so the
                // new step becomes the only screen.
                childFragmentManager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE)
                transaction.replace(R.id.container,confirmationFragment,SphereOrderConfirmationFragment::class.java.simpleName)
                transaction.commit()
            } else throw RuntimeException("Unhandled")
        } else if (requestCode == SphereOrderConfirmationFragment.hashCode()) {
            if (resultCode == Activity.RESULT_OK) {
                data?.run {
                    getParcelableArrayListExtra<Parcelable>("tutorial_cards")?.let {
                        // The tutorial cards are stored in this fragment's arguments so the final
                        // step can read them back. If arguments is null they are dropped.
                        arguments?.putParcelableArrayList("tutorial_cards",it)
                    }
                }
                openOrderLoading()
            } else throw RuntimeException("Unhandled")
        } else if (requestCode == SphereOrderLoadingFragment.hashCode()) {
            if (resultCode == Activity.RESULT_OK) {
                val cardConfirmationFragment = SphereCardConfirmationFragment()
                val transaction = childFragmentManager.beginTransaction()

                childFragmentManager.removeOnBackStackChangedListener(backStackListener)
                progressView?.let { it.animateToSegment(5) }
                childFragmentManager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE)
                transaction.replace(R.id.container,cardConfirmationFragment,SphereCardConfirmationFragment::class.java.simpleName)
                transaction.commit()
            } else throw RuntimeException("Unhandled")
        } else if(requestCode == SphereCardConfirmationFragment.hashCode()) {
            if(resultCode == Activity.RESULT_OK) {
                val callBackIntent = Intent()
                arguments?.run {
                    getParcelableArrayList<Parcelable>("tutorial_cards")?.let {
                        callBackIntent.putExtra("tutorial_cards",it)
                    }
                }
                // The target fragment gets request code 200 and the tutorial cards. Popping the
                // activity's back stack then closes this whole flow.
                targetFragment?.onActivityResult(200,Activity.RESULT_OK,callBackIntent)
                activity?.supportFragmentManager?.popBackStack()
            } else throw RuntimeException("Unhandled")
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    override fun <T> handleEvent(action: T) {
        // Maps the view model result to the first step: Idle opens the form, Success goes straight
        // to loading, and Error starts email verification.
        when(action) {
            is SphereEkycViewModel.SphereEkycResult.SphereEkycResultIdle -> {
                // The form receives this fragment's own arguments unchanged.
                openCardOrderForm(arguments)
            }
            is SphereEkycViewModel.SphereEkycResult.SphereEkycResultSuccess -> {
                // Set here because openOrderLoading does not move the progress itself.
                progressView?.let { it.animateToSegment(4) }
                openOrderLoading()
            }
            is SphereEkycViewModel.SphereEkycResult.SphereEkycResultError -> {
                val bundle = Bundle().apply {
                    putString("sphere_product_id", arguments?.getString("sphere_product_id"))
                    putString("passport_product_id", arguments?.getString("passport_product_id"))
                    // The error result's message is the email to verify, passed on with both
                    // product ids.
                    putString("verified_mail", action.message)
                }
                val emailFragment = SphereEmailVerificationFragment()
                emailFragment.arguments = bundle
                val transaction = childFragmentManager.beginTransaction()
                transaction.add(R.id.container,emailFragment,SphereEmailVerificationFragment::class.java.simpleName)
                // Added without a back stack entry, so verification is the root that later email
                // steps pop back to.
                transaction.commit()

                // Registered only now, so the watcher sees back stack changes only during the
                // email steps.
                childFragmentManager.addOnBackStackChangedListener(backStackListener)
                progressView?.let { it.animateToSegment(1) }
            }
        }
    }

    /**
     * Replaces everything with the order form at segment 3. Its bundle comes either from the email
     * confirmation result or from this fragment's arguments.
     */
    private fun openCardOrderForm(bundle: Bundle?) {
        val orderFragment = SphereCardOrderFragmentV2()
        orderFragment.arguments = bundle
        val transaction = childFragmentManager.beginTransaction()

        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
        progressView?.let { it.animateToSegment(3) }
        childFragmentManager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE)
        transaction.replace(R.id.container,orderFragment,SphereCardOrderFragmentV2::class.java.simpleName)
        transaction.commit()
    }

    /**
     * Clears the child stack like the other transitions but leaves the progress segment to the
     * caller, and passes the loading screen no arguments.
     */
    private fun openOrderLoading() {
        val loadingFragment = SphereOrderLoadingFragment()
        loadingFragment.arguments = null
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
        childFragmentManager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE)
        transaction.replace(R.id.container,loadingFragment,SphereOrderLoadingFragment::class.java.simpleName)
        transaction.commit()
    }

    object Factory {
        /**
         * Builds the fragment with the given bundle; the product ids and tutorial cards are read
         * from it later.
         */
        fun newInstance(args: Bundle?): SphereEkycFragment = SphereEkycFragment().apply {
            arguments = args
        }
    }
}
