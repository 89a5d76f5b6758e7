/*
 * Shows the early upgrade disclaimer for a number being ported in, with the porting number and the
 * available activation date in bold. onStart registers portInCallback on the session config and
 * reloads. onReload starts a port-in status fetch, and a status delivered to onPortInStatusLoaded
 * is stored and either fills the screen or raises an error dialog. A later onScreenStopped result
 * re-enables the submit button and, on success, hands the stored status to the host's
 * PortInStatusListener. The isSubmitButtonEnabled delegate keeps the button, the progress bar and
 * submitInProgress in step, and onStop unregisters the callback and cancels pending work.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import app.callbacks.PortInStatusListener
import app.clicklisteners.NavClickListener as IndexedClickListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.model.PortInStatusModel
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.util.SelfCareUtils
import analytics.AnalyticsTracker
import app.di4.InternalOperationResult
import io.reactivex.disposables.CompositeDisposable
import app.selfcare.ScreenListener as PortInModel
import utils.ListUtils
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class EarlyUpgradeFragment : BaseFragment(), BaseFragment.RetryCallback {

    /**
     * Holds the fetch started in onReload. onStop clears it, which stops pending work but keeps
     * the container usable on the next onStart. onDestroy disposes it for good.
     */
    val disposables = CompositeDisposable()
    /**
     * Receives the stored status after a successful onScreenStopped.
     */
    lateinit var listener: PortInStatusListener
    /**
     * Last status delivered by a successful load, stored even when it is not eligible. While it is
     * still null, a successful onScreenStopped reports nothing.
     */
    var portInStatus: PortInStatusModel? = null
    /**
     * True while the button is in its disabled, in-progress state. Only
     * SubmitButtonEnabledProperty changes it, and isBackHandled returns it.
     */
    var submitInProgress: Boolean = false
    /**
     * Every assignment runs SubmitButtonEnabledProperty.afterChange, but the initial true is
     * stored without running it.
     */
    var isSubmitButtonEnabled by SubmitButtonEnabledProperty(true, this)
    lateinit var positiveButton: TextView
    lateinit var progressBar: ProgressBar

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement PortInStatusListener, or attaching throws
        // ClassCastException.
        listener = context as PortInStatusListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.cc_earlyupgrade_fragment, container, false)
        // The button and progress bar are bound here because the enabled delegate touches them
        // whenever the fragment has a view.
        progressBar = view.findViewById(R.id.cc_earlyupgrade_fragment_positive_button_progress_bar)
        positiveButton = view.findViewById(R.id.cc_earlyupgrade_fragment_positive_button)
        positiveButton.setOnClickListener(IndexedClickListener(4, this))
        return createContentView(inflater, view, container, true, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (disposables.size() > 0 && !disposables.isDisposed) {
            disposables.dispose()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered before reload so that results arriving after the reload reach portInCallback.
        // This pairs with the removal in onStop, so each start adds one registration and each stop
        // removes it.
        store.getSession().config.addListener(portInCallback, handler)
        reload()
    }

    override fun onStop() {
        super.onStop()
        store.getSession().config.removeListener(portInCallback)
        disposables.clear()
    }

    val portInCallback = object : PortInModel.ScreenListenerAdapter() {
        override fun onScreenStopped(result: InternalOperationResult?) {
            // Any stop result, including null, re-enables the button first. When a view exists,
            // this also clears submitInProgress.
            isSubmitButtonEnabled = true
            // With a null result, re-enabling the button is the only effect.
            result?.let {
                if (it.success) {
                    portInStatus?.let { status ->
                        listener.onStatus(status)
                    }
                } else {
                    showError(it.status, it.exception)
                }
            }
        }

        override fun onPortInStatusLoaded(result: InternalOperationResult?, status: PortInStatusModel?) {
            result?.let {
                if (it.success) {
                    status?.let {
                        portInStatus = it
                        // The status is eligible only when its state is one of these four values
                        // and both the donor network and the activation date are present.
                        // Otherwise an error dialog is shown.
                        if (ListUtils.listOf("IN_PROGRESS",
                                "WAITING", "WAITING_APPROVE", "WAITING_RETRY").contains(it.state.status) &&
                            it.state.currentDonorNetwork != null && it.state.availableActivationDate != null) {

                            view?.findViewById<ScrollView?>(R.id.cc_earlyupgrade_fragment_main_container)?.visibility = View.VISIBLE

                            val currNetwork = it.state.currentDonorNetwork.name
                            // For example, country code 1 and porting number 5550100 give "+1
                            // 5550100", which is the text bolded below.
                            val mdsn = "+" + it.state.countryCode + " " + it.state.portingNumber
                            val availableDateDisplay = SelfCareUtils.formatDayMonth(it.state.availableActivationDate)
                            // An empty formatted date leaves the date clause out of the disclaimer
                            // and also skips the date's bold span below.
                            val forDate = if (availableDateDisplay.isNullOrEmpty()) "" else getString(R.string.early_upgrade_disclaimer_date, availableDateDisplay)
                            val strSource = getString(R.string.early_upgrade_disclaimer, currNetwork, mdsn, forDate)

                            // The bold span covers the first occurrence of the number string in
                            // the formatted disclaimer, from its start index to start plus its
                            // length.
                            val mdsn_start_index = strSource.indexOf(mdsn)
                            val mdsn_end_index = mdsn_start_index + mdsn.length
                            val spannableString = SpannableString(strSource)
                            spannableString.setSpan(StyleSpan(Typeface.BOLD), mdsn_start_index, mdsn_end_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                            if (!availableDateDisplay.isNullOrEmpty()) {
                                val date_start_index = strSource.indexOf(availableDateDisplay)
                                val date_end_index = date_start_index + availableDateDisplay.length
                                spannableString.setSpan(StyleSpan(Typeface.BOLD), date_start_index, date_end_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            view?.findViewById<TextView>(R.id.cc_earlyupgrade_fragment_plan_disclaimer)?.text = spannableString
                            showContent()
                            AnalyticsTracker.logEvent("orbitSwitchUpgradeSubmitSuccess", "Orbit Switch", "Upgrade Submit Success", "", 0)
                        } else {
                            ErrorDialogs.createDialogForException(activity, null).show()
                        }
                    }
                } else {
                    // On a failed load, showLoadError handles the result and the failure analytics
                    // event is logged. A null result does nothing at all.
                    showLoadError(it)
                    AnalyticsTracker.logEvent("orbitSwitchUpgradeSubmitFailure", "Orbit Switch", "Upgrade Submit Failure", "", 0)
                }
            }
        }
    }

    /**
     * Delegate that mirrors the Boolean onto the view. True shows the button at full opacity and
     * hides the progress bar. False shows the progress bar, disables the button and dims it to 0.4
     * alpha. Each fade takes 200 ms.
     */
    class SubmitButtonEnabledProperty(value: Boolean, val fragment: EarlyUpgradeFragment)
        : ObservableProperty<Boolean>(value) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            // With no view, only the Boolean is stored, and the button, progress bar and
            // submitInProgress stay as they were.
            fragment.view?.let {
                if (newValue) {
                    fragment.positiveButton.isEnabled = true
                    fragment.progressBar.visibility = View.GONE
                    fragment.positiveButton.run {
                        animate()?.run {
                            alpha(1f)
                            duration = 200
                        }
                    }
                    fragment.submitInProgress = false
                } else {
                    fragment.progressBar.visibility = View.VISIBLE
                    fragment.positiveButton.isEnabled = false
                    fragment.positiveButton.run {
                        animate().run {
                            alpha(.4f)
                            duration = 200
                        }
                    }
                    fragment.submitInProgress = true
                }
            }
        }
    }

    /**
     * Reports back as handled exactly while submitInProgress is true.
     */
    override fun isBackHandled(): Boolean {
        return submitInProgress
    }

    override fun getToolbarTitle(): String = getString(R.string.early_upgrade_fragment_title)

    override fun getScreenTitle(): String = "Orbit Switch Early Upgrade"

    override fun getFragmentTag(): String = TAG

    /**
     * The subscription is kept in disposables so that onStop can cancel it.
     */
    override fun onReload() {
        disposables.add(store.dashboard().fetchPortInStatus())
    }

    companion object Factory {
        @JvmField
        val TAG: String = EarlyUpgradeFragment::class.java.simpleName

        /**
         * Builds a fresh instance with the given arguments, which may be null.
         */
        fun create(args: Bundle?): EarlyUpgradeFragment {
            return EarlyUpgradeFragment().apply {
                arguments = args
            }
        }
    }
}
