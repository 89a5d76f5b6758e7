/*
 * Hosts the credit card update flow. onCreate opens a warning screen under tag "w", and the update
 * form is added on top under tag "u"; both go through createFragment and showFragment. Payment
 * outcomes from the form are forwarded to the listener of the UpdateDialog held in the companion
 * slot, which is read once in onCreate. Back presses are first offered to the visible
 * BaseFragments before the activity finishes.
 */
package com.alsabex.selfcare.ui.activity

import android.os.Bundle
import android.view.View

import androidx.compose.foundation.e0_2
import logging.Logger
import androidx.fragment.app.Fragment
import app.callbacks.RetryListener

import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.dialog.common.DialogContent
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.UpdateCreditCardFragment
import com.alsabex.selfcare.ui.fragment.UpdateCreditCardWarningFragment
import com.alsabex.selfcare.util.ViewUtils

import java.util.HashSet

import navigation.FragmentNavigator

class CreditCardUpdateActivity : BaseFragmentActivity(), FragmentNavigator, UpdateCreditCardFragment.FragmentListener,
    RetryListener {
    /**
     * Taken from UpdateDialog.sharedInstance in onCreate; while it or its listener is null,
     * payment results are dropped.
     */
    private var updateDialog: UpdateDialog? = null

    private val slideAnimType = 2

    /**
     * True only while the visible fragments are being asked in onBackPressed.
     */
    private var askingFragments = false

    override fun navigate(to: String?) {}

    override fun handleEvent(event: String, extras: Bundle?): Boolean {
        return false
    }

    /**
     * Type 2004 builds the warning screen and 2003 the update form, with bundle as its arguments.
     * Any other type returns null and shows nothing. The new fragment is returned even if
     * showFragment skipped adding it.
     */
    override fun createFragment(contentFragmentType: Int, bundle: Bundle?, clearStack: Boolean): BaseFragment? {
        var fragment: BaseFragment? = null
        when (contentFragmentType) {
            2004 -> {
                fragment = UpdateCreditCardWarningFragment.newInstance(bundle, false)
                showFragment(fragment, "w", slideAnimType, clearStack)
            }
            2003 -> {
                fragment = UpdateCreditCardFragment()
                fragment.arguments = bundle
                showFragment(fragment, "u", slideAnimType, clearStack)
            }
        }
        return fragment
    }

    override fun createFragmentWithSharedViews(
        contentFragmentType: Int, clearStack: Boolean, bundle: Bundle?,
        sharedViewsMap: Map<String, View>?, tag: String?,
    ): BaseFragment? {
        // 10037 is not a type handled by createFragment, so this yields null
        return createFragment(10037, bundle, false)
    }

    /**
     * On success, the card token and payment id are passed to the callback's onSubmitted.
     */
    override fun onPaymentResult(cardToken: String?, paymentId: String?) {
        val listener = updateDialog?.listener
        listener?.onSubmitted(cardToken, paymentId)
    }

    /**
     * On failure, the values are only logged and onFinished is called; they are not forwarded.
     */
    override fun onPaymentError(cardToken: String?, paymentId: String?) {
        Logger.d("%s %s", cardToken, paymentId)
        val listener = updateDialog?.listener
        listener?.onFinished()
    }

    override fun onBackPressed() {
        try {
            val topFragments: MutableSet<Fragment?> = HashSet()
            if (supportFragmentManager.getFragments() != null) {
                for (f in supportFragmentManager.getFragments()) {
                    if (f != null && f.isVisible) {
                        topFragments.add(f)
                    }
                }
            }

            // A fragment that closes itself presses back again from within isBackHandled; that press finishes.
            if (!askingFragments) {
                askingFragments = true
                val handled = topFragments.any { it is BaseFragment && it.isBackHandled() }
                askingFragments = false
                if (handled) return
            }

            ViewUtils.lockUiForAnimation(500)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The warning screen's button for switch users: opens the update form with the warning
     * screen's arguments, without the passcode check, and reports back to the warning screen.
     */
    override fun onRetry() {
        val warning = supportFragmentManager.findFragmentByTag("w")
        // The form is linked to the warning fragment with request code 2000. When no "w" fragment
        // is found, the form gets null arguments and a null target.
        createFragment(2003, warning?.arguments, false)?.setTargetFragment(warning, 2000)
    }

    override fun createFragmentByType(contentFragmentType: Int, clearStack: Boolean): BaseFragment? {
        // No arguments are passed, so the screen starts without amount or id.
        return createFragment(contentFragmentType, null, clearStack)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_singlepane_empty)

        // Read once here, so a later change to sharedInstance is not seen by this activity.
        updateDialog = UpdateDialog.sharedInstance
        // On recreation the fragment manager restores the fragments, so the warning screen is not
        // added a second time.
        if (savedInstanceState == null) {
            val bundle = Bundle()
            // Amount and screen name are copied only when an id is present, and amount defaults to
            // 0.0. Without an id, the warning screen gets an empty bundle.
            if (intent.hasExtra("id")) {
                val amount = intent.getDoubleExtra("amount", 0.0)
                val currentId = intent.getStringExtra("id")
                bundle.putDouble("amount_key", amount)
                bundle.putString("id_key", currentId)
                bundle.putString("screen_key", CreditCardUpdateActivity::class.java.getSimpleName())
            }

            showFragment(UpdateCreditCardWarningFragment.newInstance(bundle, false), "w", slideAnimType, false)
        }
    }

    /**
     * Skips everything when a fragment with this tag exists and its userVisibleHint is true.
     * Fragments are added over the existing ones rather than replacing them, and each goes on the
     * back stack under its tag.
     */
    fun showFragment(fragment: Fragment, tag: String?, transitionType: Int, shouldPopStack: Boolean) {
        var f1 = supportFragmentManager.findFragmentByTag(tag)
        if (f1 == null || !f1.userVisibleHint) {
            if (shouldPopStack) {
                // The count is read once before the loop. Each entry is popped immediately, and a
                // failing pop is logged without stopping the loop.
                val backStackCount = supportFragmentManager.getBackStackEntryCount()
                for (i in 0 until backStackCount) {
                    try {
                        supportFragmentManager.popBackStackImmediate()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Nothing is committed when e0_2.isActivityGone reports this activity gone.
            if (!e0_2.isActivityGone(this)) {
                val fragmentManager = supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                // Only the slide type sets animations; any other value adds the fragment with
                // none.
                when (transitionType) {
                    slideAnimType -> {
                        fragmentTransaction.setCustomAnimations(
                            R.anim.gla_slide_in_left_to_right_delay_150,
                            R.anim.gla_slide_out_left_to_right_delay_150,
                            0, R.anim.gla_slide_out_left_to_right_delay_150
                        )
                    }
                }
                fragmentTransaction.add(R.id.root_container, fragment, tag)
                fragmentTransaction.addToBackStack(tag)
                // A commit after the state was saved does not throw, but the change may be lost if
                // the activity is recreated.
                fragmentTransaction.commitAllowingStateLoss()

                ViewUtils.lockUiForAnimation(300)
            }
        }
    }

    /**
     * onSubmitted receives the payment on success and onFinished is called on failure, from this
     * activity's payment callbacks.
     */
    interface CardUpdateCallback {
        fun onSubmitted(cardToken: String?, paymentId: String?)
        fun onFinished()
    }

    class UpdateDialog : DialogContent() {

        companion object {
            /**
             * A static slot that this activity reads in onCreate to reach the payment callback.
             */
            var sharedInstance: UpdateDialog? = null
        }

        var listener: CardUpdateCallback? = null
    }
}
