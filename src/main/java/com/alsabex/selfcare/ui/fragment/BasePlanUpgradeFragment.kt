/*
 * Shows a screen that offers to move the user's base plan up or down, fills it from plan details
 * delivered by a presenter, and carries out the change after identity checks. onCreateView reads
 * the plan name and mode from the arguments, onViewCreated binds views and asks the presenter for
 * details, and the presenter answers through showPlan, showDetails or handleError. The upgrade
 * button picks a validation dialog whose callback asks the presenter for the upgrade or downgrade.
 * A successful result opens a non-cancellable dialog whose outcome returns to onActivityResult
 * under request code 100, which updates stored preferences and navigates on.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.e0_2
import androidx.fragment.app.DialogFragment
import java.lang.Runnable
import com.bumptech.glide.Glide
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.core.repository.AccountRepository
import com.alsabex.selfcare.data.local.application.SecurityDetails
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.util.SelfCareUtils
import com.alsabex.selfcare.util.htmlToSpanned
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import logging.Logger2
import mvp.BaseMvpFragment
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import plan.PlanUpgradeDetails
import plan.PlanUpgradeError
import plan.PlanUpgradeResult
import preferences.AppPreferences
import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences
import retrofit2.HttpException
import ui.widgets.DebouncedClickListener

@Instrumented
class BasePlanUpgradeFragment : BaseMvpFragment<PortInView>(), PortInPresenterView {

    /**
     * Starts as true and is replaced in onCreateView from the "UPGRADE" argument, so pageTitle and
     * the callback only see the real mode once the view has been created.
     */
    private var upgrade = true
    private lateinit var bannerImg: ImageView
    private lateinit var upgradeTitle: TextView
    private lateinit var upgradeDesc: TextView
    private lateinit var buttonUpgrade: TextView
    private lateinit var ribbonHolderView: View
    private lateinit var beforeTitle: TextView
    private lateinit var beforeDesc: TextView
    private lateinit var beforeAmt: TextView
    private lateinit var beforePeriod: TextView
    private lateinit var afterTitleView: TextView
    private lateinit var afterDescView: TextView
    private lateinit var afterAmtView: TextView
    private lateinit var afterPeriodView: TextView
    private lateinit var progressView: View
    private lateinit var upgradeLabel: TextView

    /**
     * Set in onCreateView from the "PLAN_NAME" argument, or an empty string when it is absent;
     * reading it earlier throws because it is lateinit.
     */
    private lateinit var planNameType: String

    private val repository: AccountRepository by inject()

    /**
     * Null when the attached context is not a FragmentNavigator, in which case every navigation
     * call made through it is skipped.
     */
    private var uiController: FragmentNavigator? = null

    override val screenName = "BasePlanUpgradeFrag"

    override val title = "Base plan upgrade"

    override val pageTitle: String
        get() {
            return if (upgrade) getString(R.string.title_upgrade_base_plan)
            else getString(R.string.title_downgrade_base_plan)
        }

    /**
     * Inside with(details), upgradeDetails is read from details; when it is null the ribbon keeps
     * its layout visibility and the before and after views are left untouched.
     */
    override fun showPlan(details: PlanUpgradeDetails): Unit = with(details) {
        val model = toPlanUpgradeModel()

        (Glide.with(bannerImg) as CircleRequestManager)
            .load(model.bannerImageUrl)
            .into(bannerImg)

        upgradeTitle.text = model.title?.htmlToSpanned()
        upgradeDesc.text = model.subTitle?.htmlToSpanned()
        buttonUpgrade.text = model.buttonText

        upgradeDetails?.let { meta ->
            ribbonHolderView.visibility = View.VISIBLE
            meta.oldBonus.let {
                beforeTitle.text = it.title
                beforeDesc.text = it.subtitle
                beforeAmt.text = formatGigabytes(it.data.value)
                beforePeriod.text = it.data.postfix
            }
            meta.newBonus.let {
                afterTitleView.text = it.title
                afterDescView.text = it.subtitle
                afterAmtView.text = formatGigabytes(it.data.value)
                afterPeriodView.text = it.data.postfix
            }
        }
    }

    /**
     * Divides by one million before formatting, so a value of 2,500,000 is shown through
     * fmt_string_gigabyte as 2.5.
     */
    private fun formatGigabytes(amount: Double): String =
        getString(R.string.fmt_string_gigabyte, amount / 1_000_000.0)

    override fun showDetails(details: PlanUpgradeResult) {
        progressView.visibility = View.GONE

        // The default success title is used unless the result carries its own non-null title.
        var title = getString(R.string.title_upgrade_success)
        details.title?.let { title = it }

        // Nothing is shown when the fragment is no longer added or has no fragment manager, but
        // the progress view is hidden either way.
        if (isAdded) {
            val fragmentManager = fragmentManager
            if (fragmentManager != null) {
                val message = details.message
                val (primaryText, primaryAction) =
                    details.action?.params?.title to details.action?.params?.deeplink

                // The button title and deeplink come from the result's action parameters and may
                // both be null; the dialog cannot be cancelled, so it closes through its button.
                val dialogFragment = SimpleDialogFragment()
                dialogFragment.arguments = Bundle().apply {
                    putString("x-title", title)
                    putString("x-msg", message)
                    putString("x-btn1", primaryText)
                    putString("x-btn1-act", primaryAction)
                    putBoolean("x-cancellable", false)
                }
                // Request code 100 and the tag "CustomDialogFragment" must match the checks in
                // onActivityResult, which finds the dialog by this tag to dismiss it.
                dialogFragment.setTargetFragment(this, 100)
                dialogFragment.show(fragmentManager, "CustomDialogFragment")
            }
        }
    }

    /**
     * Runs after successful authentication and asks for the upgrade or the downgrade.
     */
    private val dialogCallback = Runnable {
        // Reads upgrade and planNameType when it runs, so it relies on onCreateView having set
        // both before any validation dialog can fire it.
        if (upgrade) presenter.doPlanUpgrade(planNameType) else presenter.doPlanDowngrade(planNameType)
    }

    object Factory {
        /**
         * The bundle is expected to carry "PLAN_NAME" and "UPGRADE", which onCreateView reads; a
         * null bundle gives an empty plan name in upgrade mode.
         */
        fun newInstance(planDetails: Bundle?) =
            BasePlanUpgradeFragment().apply { arguments = planDetails }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK answer under code 100, the code given to the success dialog, is acted
        // on; any other result does nothing here.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                val dialogFragment =
                    fragmentManager?.findFragmentByTag("CustomDialogFragment") as DialogFragment?
                dialogFragment?.dismiss()
                // With a plan name, the new plan is stored as the theme and the app moves to
                // screen type 1001; with an empty one, the returned intent's action is passed to
                // the navigator instead.
                if (planNameType.isNotEmpty()) {
                    // The plan theme, session and preference updates below run only when
                    // e0_2.isFragmentLive(activity, this) returns true.
                    if (e0_2.isFragmentLive(activity, this)) {
                        CredentialsPreferences.getInstance().apply {
                            setTheme(planNameType)
                            setSessionActive(true)
                        }
                        UserPreferences.getInstance().putBoolean("is_plan_upgraded", true)
                        AppPreferences(appContext).apply {
                            putBoolean("show_customize", true)
                            putBoolean("show_bills", true)
                        }

                        // Clear the guide preferences but keep the permission prompt dates
                        UserGuide.getInstance().apply {
                            // Both values default to 0 when missing; they are read before clear()
                            // so the two permission prompt dates survive it, and putInt takes the
                            // value first and the key second.
                            val lastDate = getInt("can_show_permission_request_last_date", 0)
                            val dateShown = getInt("can_show_permission_request_date_shown", 0)
                            clear()
                            putInt(lastDate, "can_show_permission_request_last_date")
                            putInt(dateShown, "can_show_permission_request_date_shown")
                        }
                        uiController?.createFragmentByType(1001, true)
                        // Asks for the messaging token to be refreshed once the session and theme
                        // have been updated.
                        AmApplication.instance.appComponent.preferences().context.firebaseProvider.refreshToken()
                    }
                } else {
                    data?.action?.let {
                        uiController?.handleEvent(it, null)
                    }
                }
                // Runs for every RESULT_OK answer under code 100, whichever branch above was
                // taken, and logs null when no intent came back.
                Logger2.log(data?.action)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that is not a FragmentNavigator leaves uiController null instead
        // of throwing.
        uiController = context as? FragmentNavigator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both arguments are read here rather than in onViewCreated so that they are set before
        // the presenter is created and asked for details.
        planNameType = arguments?.getString("PLAN_NAME") ?: ""
        upgrade = arguments?.getBoolean("UPGRADE") ?: true
        return inflater.inflate(R.layout.fragment_base_plan_upgrade, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bannerImg = view.findViewById(R.id.iv_upgrade_banner_img)
        upgradeTitle = view.findViewById(R.id.tv_upgrade_title)
        upgradeDesc = view.findViewById(R.id.tv_upgrade_detail)

        buttonUpgrade = view.findViewById<TextView>(R.id.btn_upgrade).apply {
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View) {
                    // Without a stored credit card the user is sent to screen type 2004 through
                    // the host activity; with one, a validation dialog is chosen from the security
                    // toggles.
                    if (UserPreferences.getInstance().hasCreditCard()) {
                        val securityDetails = SecurityDetails(AmApplication.instance)
                        val pinResetRequired = securityDetails.dateOfBirthToggle.isChecked
                        val pinEnabled = securityDetails.passcodeToggle.isChecked
                        val hasPin = securityDetails.isIdentityInfo()
                        // A required PIN reset or a missing PIN leads to date of birth validation;
                        // otherwise, with the passcode on, fingerprint is used when both its
                        // toggle and the device support it, and the passcode dialog is used when
                        // they are not.
                        if (!pinResetRequired && hasPin) {
                            if (pinEnabled) {
                                if (securityDetails.touchIdToggle.isChecked && SelfCareUtils.isFingerprintEnabled()) {
                                    AppDialogs.showTouchIdValidateDialog(dialogCallback)
                                } else {
                                    AppDialogs.showPasscodeValidateDialog(dialogCallback)
                                }
                            }
                        } else {
                            AppDialogs.showDobValidateDialog(dialogCallback)
                        }
                    } else {
                        (activity as FragmentNavigator).createFragment(2004, null, false)
                    }
                }
            })
        }

        ribbonHolderView = view.findViewById(R.id.tv_plan_upgrade_ribbon_layout)
        beforeTitle = view.findViewById(R.id.tv_before_upgr_title)
        beforeDesc = view.findViewById(R.id.tv_before_upgr_desc)
        beforeAmt = view.findViewById(R.id.tv_before_upgr_amt)
        beforePeriod = view.findViewById(R.id.tv_before_upgr_period)

        afterTitleView = view.findViewById(R.id.tv_aft_upgr_title)
        afterDescView = view.findViewById(R.id.tv_aft_upgr_desc)
        afterAmtView = view.findViewById(R.id.tv_aft_upgr_amt)
        afterPeriodView = view.findViewById(R.id.tv_aft_upgr_period)

        progressView = view.findViewById(R.id.upgrade_progress)
        upgradeLabel = view.findViewById(R.id.upgrade_label)

        // Created right after the views are bound, because the presenter's answers write to these
        // lateinit views.
        BasePlanUpgradePresenter(this, UserPreferences.getInstance(), repository)
        presenter.run {
            // Both branches call getPlanDetails with the current mode (true when upgrading, false when
            // downgrading); only the label differs.
            if (upgrade) {
                getPlanDetails(planNameType, true)
                upgradeLabel.text = getString(R.string.upgrading)
            } else {
                getPlanDetails(planNameType, upgrade)
                upgradeLabel.text = getString(R.string.downgrading)
            }
        }
    }

    /**
     * The progress view is hidden and the error logged for any failure, but a dialog appears only
     * for an HTTP error whose body is not null or empty.
     */
    override fun handleError(error: Throwable) {
        progressView.visibility = View.GONE
        Logger2.logException(error)
        val httpException = error as? HttpException ?: return
        val errorBody = httpException.response()?.errorBody()?.string()

        if (errorBody.isNullOrEmpty()) {
            return
        }

        val gson = Gson()
        // The body is parsed as PlanUpgradeError; the dialog title uses the error description, or
        // its message when there is no description, and the message also fills the description.
        val result = GsonInstrumentation.fromJson(gson, errorBody, PlanUpgradeError::class.java)

        CustomDialog.CustomDialogData().apply {
            centered = true
            title = result.error?.run { description ?: message }
            description = result.error?.message
            primaryText = getString(R.string.ok)
        }.launch(context)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
