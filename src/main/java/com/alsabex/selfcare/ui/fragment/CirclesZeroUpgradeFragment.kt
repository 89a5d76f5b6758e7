/*
 * Shows a plan upgrade offer and submits the upgrade request. onStart registers
 * planUpgradeListener with the session config and calls reload(). The listener's onPlanUpgraded
 * fills the ViewHolder either from a PlanUpgradeModel or from string resources and the saved
 * credit card state. The button runs submitPlanUpgrade(), which swaps the progress and content
 * views and then does one of three things: shows a result dialog whose confirmation returns
 * through onActivityResult, finishes directly through onUpgradeComplete(), or shows an error.
 * isUpgrading is shared by the request, the listener and back handling, and the subscriptions are
 * kept in disposables, cleared in onStop and disposed in onDestroy.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.di4.InternalOperationResult
import preferences.SettingsPreferences
import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences
import analytics.AnalyticsTracker
import logging.Logger2
import com.bumptech.glide.Glide
import com.alsabex.api.model.account.PlanUpgradeModel
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager as GlideRequests
import com.alsabex.selfcare.core.repository.AccountRepository
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.repo.network.BaseResponse
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.google.gson.Gson
import app.selfcare.ScreenListener as AccountEventDispatcher
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import plan.PlanUpgradeError
import plan.PlanUpgradeResult
import retrofit2.HttpException

/**
 * Implements RetryCallback and passes itself to createContentView in onCreateView, so the base
 * fragment's retry path can reach onReload().
 */
class CirclesZeroUpgradeFragment : BaseFragment() , BaseFragment.RetryCallback {
    init {
        UserPreferences.getInstance().creditCardType
    }

    val retryAction = Runnable { reload() }

    /**
     * Both lateinit views are assigned in onCreateView; reading them earlier throws
     * UninitializedPropertyAccessException, so the request callbacks and the listener rely on the
     * view already existing.
     */
    lateinit var rootView: View
    lateinit var itemHolder: ViewHolder
    var planUpgradeModel: PlanUpgradeModel? = null
    var callbacks: FragmentNavigator? = null
    /**
     * True from the moment the upgrade request is subscribed until success, error or
     * onScreenStopped; it is returned by isBackHandled and pushed to the navigation controller.
     */
    var isUpgrading: Boolean = false
    /**
     * clear() in onStop leaves the composite reusable, while dispose() in onDestroy makes any
     * later add dispose the new subscription at once.
     */
    val disposables = CompositeDisposable()
    /**
     * Koin resolves the repository lazily, on first access in submitPlanUpgrade().
     */
    val repository: AccountRepository by inject()

    override fun getToolbarTitle(): String {
        return getString(R.string.circleszero_upgrade_title)
    }

    override fun getScreenTitle(): String {
        return "circleszero_upgrade"
    }

    override fun getFragmentTag(): String {
        return "CirclesZeroUpgradeFragment"
    }

    /**
     * While an upgrade is in flight, back presses are reported as handled.
     */
    override fun isBackHandled(): Boolean {
        return isUpgrading
    }

    /**
     * The fetch's disposable is tracked so that onStop can cancel it with the other subscriptions.
     */
    override fun onReload() {
        val disposable = store.dashboard().fetchPlanList()
        disposables.add(disposable)
    }

    /**
     * Looks each view up once from the inflated layout; a missing id yields null and throws when
     * assigned to these non-null properties.
     */
    class ViewHolder(view: View) {
        val bannerImage: ImageView = view.findViewById(R.id.cc_circleszero_upgrade_banner)
        val headerText: TextView = view.findViewById(R.id.cc_circleszero_upgrade_header)
        val messageText: TextView = view.findViewById(R.id.cc_circleszero_upgrade_message)
        val cardMissingContainer: View = view.findViewById(R.id.cc_circleszero_upgrade_card_missing_container)
        val cardMissingHeader: TextView = view.findViewById(R.id.cc_circleszero_upgrade_card_missing_header)
        val cardMissingText: TextView = view.findViewById(R.id.cc_circleszero_upgrade_card_missing)
        val buttonView: TextView = view.findViewById(R.id.cc_circleszero_upgrade_button)
        val contentView: View = view.findViewById(R.id.cc_circleszero_upgrade_content)
        val upgradingLayout: View = view.findViewById(R.id.cc_circleszero_upgrade_upgrading_layout)
    }

    /**
     * Runs only when isFragmentLive(activity, this) returns true; it stores the post-upgrade
     * session flags, resets the user guide and then navigates away.
     */
    fun onUpgradeComplete() {
        if (androidx.compose.foundation.e0_2.isFragmentLive(activity, this)) {
            val credentialsPreferences = CredentialsPreferences.getInstance()
            val userPreferences = SettingsPreferences(appContext)
            credentialsPreferences.setTheme("CirclesOne")
            credentialsPreferences.setSessionActive(true)
            UserPreferences.getInstance().putBoolean("is_plan_upgraded",true)
            userPreferences.putBoolean("show_customize",true)
            userPreferences.putBoolean("show_bills",true)
            // Clear the guide state but keep the permission request dates
            val prefs = UserGuide.getInstance()
            // Both values are read before clear() wipes them; a missing key reads as 0 and is
            // written back as 0.
            val lastDate = prefs.getInt("can_show_permission_request_last_date", 0)
            val dateShown = prefs.getInt("can_show_permission_request_date_shown", 0)
            prefs.clear()
            prefs.putInt( lastDate, "can_show_permission_request_last_date")
            prefs.putInt( dateShown, "can_show_permission_request_date_shown")

            // If callbacks is null (fragment not attached), no navigation happens, but the
            // preferences above are still written.
            callbacks?.createFragmentByType(1001, true)
        }
    }

    fun submitPlanUpgrade() {
        AnalyticsTracker.logEvent("circlesZeroPlanUpgradeRequested", "Circles Zero", "Plan Upgrade Submit", "", 0)
        val mPlanName = UserPreferences.getInstance().planNameType
        // For example, planNameType "Plus" gives "plus"; a null or blank value falls back to the
        // lowercased literal.
        val planName = if (!mPlanName.isNullOrBlank()) mPlanName.lowercase() else "CirclesZero".lowercase()
        val call = repository.api.upgradePlan(planName)
        // The call is subscribed on the IO scheduler and observed on the main thread, then passed
        // with 3L to retryUnlessForbidden before subscribing.
        val disposable = androidx.compose.ui.graphics.u2_2.retryUnlessForbidden(3L, call
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
                .doOnSubscribe { _ ->
                    isUpgrading = true
                    // Runs at subscription, so the progress layout is visible before the request
                    // starts.
                    itemHolder.upgradingLayout.setVisibility(View.VISIBLE)
                    itemHolder.contentView.setVisibility(View.GONE)}
                .subscribe({ response: BaseResponse<PlanUpgradeResult> ->
                    isUpgrading = false
                    itemHolder.upgradingLayout.setVisibility(View.GONE)
                    itemHolder.contentView.setVisibility(View.VISIBLE)
                    (AmApplication.instance.appComponent.uiManager().navigationController().setUpgradeInProgress(isUpgrading))
                    val planUpgradeResult = response.result
                    // Only code 0 counts as success; any other code goes to showError with no
                    // exception.
                    if (response.code == 0) {
                        // A non-null result shows a dialog, and completion waits for its
                        // confirmation; a null result completes immediately.
                        if(planUpgradeResult != null) {
                            // The title falls back to a string resource, while the message, button
                            // title and deeplink may all stay null.
                            val title = planUpgradeResult.title ?: getString(R.string.title_upgrade_success)
                            val message = planUpgradeResult.message
                            val buttonTitle = planUpgradeResult?.action?.params?.title
                            val buttonAction = planUpgradeResult?.action?.params?.deeplink

                            // The dialog is shown only while a fragment manager exists and the
                            // fragment is added.
                            fragmentManager?.takeIf { isAdded }?.let { manager ->
                                val dialog = SimpleDialogFragment()
                                dialog.arguments = Bundle().apply {
                                    putString("x-title", title)
                                    putString("x-msg", message)
                                    putString("x-btn1", buttonTitle)
                                    putString("x-btn1-act", buttonAction)
                                    putBoolean("x-cancellable", false)
                                }
                                // Request code 100 ties the dialog's result to onActivityResult
                                // below.
                                dialog.setTargetFragment(this@CirclesZeroUpgradeFragment, 100)
                                // This tag is the one onActivityResult looks up to dismiss the
                                // dialog.
                                dialog.show(manager, "CustomDialogFragment")
                            }

                        } else {
                            onUpgradeComplete()
                        }

                    } else {
                        showError(response.code, null)
                    }
        }, { t ->
            isUpgrading = false
            (AmApplication.instance.appComponent.uiManager().navigationController().setUpgradeInProgress(isUpgrading))
            itemHolder.upgradingLayout.setVisibility(View.GONE)
            itemHolder.contentView.setVisibility(View.VISIBLE)
            // Only an HttpException with a non-empty error body produces a dialog; any other
            // throwable just restores the content view.
            if (t is HttpException) {
                val response = t.response()

                // OkHttp's ResponseBody.string() consumes the body, so it is read once and kept in
                // bodyStr.
                val bodyStr = response?.errorBody()?.string()
                if(bodyStr != null && !bodyStr.isEmpty()) {
                    val gson = Gson()
                    val planUpgradeError = gson.fromJson(bodyStr, PlanUpgradeError::class.java)

                    val planError = planUpgradeError.error
                    CustomDialog.CustomDialogData().apply {
                        centered = true
                        // The title prefers the error description and falls back to the message,
                        // so a body with only a message shows it as both title and description.
                        title = planError?.description ?: planError?.message
                        description = planError?.message
                        primaryText = getString(R.string.ok)
                        launch(context)
                    }
                }
            }
        })

        disposables.add(disposable)
        (AmApplication.instance.appComponent.uiManager().navigationController().setUpgradeInProgress(isUpgrading))
    }

    /**
     * Handles the confirmation of the success dialog shown by submitPlanUpgrade(). The tagged
     * dialog is dismissed before onUpgradeComplete() navigates away.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 is the upgrade success dialog shown by submitPlanUpgrade()
        if(requestCode == 100 && resultCode == Activity.RESULT_OK) {
            (fragmentManager?.findFragmentByTag("CustomDialogFragment") as DialogFragment?)?.dismiss()
            onUpgradeComplete()
            Logger2.log(data?.action)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host activity that does not implement FragmentNavigator makes this cast throw
        // ClassCastException.
        this.callbacks = context as FragmentNavigator?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.cc_circleszero_upgrade, container, false)
        itemHolder = ViewHolder(rootView)
        itemHolder.buttonView.setOnClickListener { submitPlanUpgrade() }

        // The layout is wrapped by createContentView with this fragment as the retry callback, and
        // its result, not rootView, is returned.
        return createContentView(inflater, rootView, container, true , this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The composite is disposed only if it holds subscriptions and is not already disposed.
        if (disposables.size() > 0 && !disposables.isDisposed) {
            disposables.dispose()
        }
    }

    override fun onStart() {
        super.onStart()
        val dispatcher = store.getSession().config
        // Registered on every start and removed in onStop, so at most one registration is active
        // while the fragment is started.
        dispatcher.addListener(planUpgradeListener, null)
        reload()
    }

    override fun onStop() {
        super.onStop()
        val dispatcher = store.getSession().config
        dispatcher.removeListener(planUpgradeListener)
        // Clearing here cancels an in-flight plan fetch or upgrade request when the screen stops,
        // and that request's callbacks will not run.
        disposables.clear()
    }

    /**
     * Receives plan and upgrade events from the session config between onStart and onStop.
     */
    val planUpgradeListener = object: AccountEventDispatcher.ScreenListenerAdapter() {
        override fun onPlanUpgraded(result: InternalOperationResult?, planUpgradeModel: PlanUpgradeModel?) {
            // A null result is ignored, and a successful result with a null model changes nothing
            // on screen.
            if(result != null) {
                if (result.success) {
                    if(planUpgradeModel != null) {
                        this@CirclesZeroUpgradeFragment.planUpgradeModel = planUpgradeModel
                        UserPreferences.getInstance().creditCardType
                        val hasCreditCard = UserPreferences.getInstance().hasCreditCard()
                        val title: String?
                        val subTitle: String?
                        val buttonTitle: String?
                        val noCardErrorHeader: String?
                        val noCardErrorMessage: String?
                        val model = this@CirclesZeroUpgradeFragment.planUpgradeModel

                        // Banner, texts and card error come from the server model; the placeholder
                        // shows until Glide loads bannerImageUrl.
                        if (model != null) {
                            (Glide.with(this@CirclesZeroUpgradeFragment) as GlideRequests).load(model.bannerImageUrl)
                                    .placeholder(R.drawable.ic_circles_zero_upgrade_banner_bg)
                                    .listener(GlideUpgradeListener(this@CirclesZeroUpgradeFragment))
                                    .into(itemHolder.bannerImage)
                            title = model.title
                            subTitle = model.subTitle
                            buttonTitle = model.buttonText
                            noCardErrorHeader = model.errorTitle
                            noCardErrorMessage = model.errorMessage
                        } else {
                            // Without a model, the texts come from resources and depend on whether
                            // a credit card is saved.
                            itemHolder.bannerImage.setImageResource(R.drawable.ic_circles_zero_upgrade_banner_bg)
                            title = getString(R.string.base_plan_bonus_list_title)
                            subTitle = getString(R.string.base_plan_bonus_list)
                            // For example, with no card saved the button reads add_card_now and
                            // both card error strings are set; with a card it reads
                            // confirm_upgrade and both are empty.
                            buttonTitle = getString(if (!hasCreditCard)  R.string.add_card_now else R.string.confirm_upgrade)
                            noCardErrorHeader = if(!hasCreditCard) getString(R.string.must_add_credit_card_before_upgrade_header) else ""
                            noCardErrorMessage = if(!hasCreditCard) getString(R.string.must_add_credit_card_before_upgrade) else ""
                        }
                        // The card warning shows only when no card is saved and the message is
                        // non-empty, so a model with an empty errorMessage hides it even without a
                        // card.
                        val showCardMissing = !hasCreditCard && !TextUtils.isEmpty(noCardErrorMessage)
                        itemHolder.headerText.text = title
                        itemHolder.messageText.text = subTitle
                        itemHolder.buttonView.text = buttonTitle
                        itemHolder.cardMissingContainer.visibility = if (showCardMissing) View.VISIBLE else View.GONE
                        itemHolder.cardMissingHeader.text = noCardErrorHeader
                        itemHolder.cardMissingText.text = noCardErrorMessage
                        showContent()
                        AnalyticsTracker.logEvent("circlesZeroPlanUpgradeSubmitSuccess", "Circles Zero", "Plan Upgrade Submit Success", "", 0)
                    }

                } else {
                    // A failed result shows the load error, and the submit failure event is
                    // logged.
                    showLoadError(result)
                    AnalyticsTracker.logEvent("circlesZeroPlanUpgradeSubmitFailure", "Circles Zero", "Plan Upgrade Submit Failure", "", 0)
                }
            }
        }

        // Always clears the in-progress state. A null result stops there; success completes the
        // upgrade, and failure restores the content view and shows the error status.
        override fun onScreenStopped(result: InternalOperationResult?) {
            isUpgrading = false
            (AmApplication.instance.appComponent.uiManager().navigationController().setUpgradeInProgress(isUpgrading))
            result?.let {
                if(result.success) {
                    onUpgradeComplete()
                } else {
                    itemHolder.upgradingLayout.setVisibility(View.GONE)
                    itemHolder.contentView.setVisibility(View.VISIBLE)

                    showError(result.status, result.exception)
                }
            }
        }
    }

    object Factory {
        /**
         * Creates the fragment with the given bundle as its arguments.
         */
        fun newInstance(bundle: Bundle): CirclesZeroUpgradeFragment {
            var fragment: CirclesZeroUpgradeFragment = CirclesZeroUpgradeFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
