/*
 * Shows a settings screen with two sections, app security and transaction security, filled from a
 * server response that the view model delivers as an event. initView binds the views, hooks up the
 * view model's action stream and state, the action-status bus and a back-stack listener, and
 * records a screen visit. handleEvent then fills the texts, icon, toggle state and click targets
 * from each loaded response. onDestroyView undoes the listener and subscription set up in
 * initView, so each view creation pairs with one teardown.
 */
package com.alsabex.selfcare.ui.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import analytics3.ActionListener
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.security.model.SecurityOptionsResponse
import com.alsabex.selfcare.discover.landing.ClickListener
import com.alsabex.selfcare.ui.bills.BillsDialogClickListener
import extensions.actionStatusBus
import observers.ActionStatusObserver

class SecurityOptionsFragment : MVVMBaseFragmentV2() {


    /**
     * Set only when a response is loaded; reading it before then throws IllegalStateException.
     */
    private var toggleStatus: Boolean by kotlin.properties.Delegates.notNull()
    override fun getFragmentTag() = SecurityOptionsFragment::class.java.simpleName
    private lateinit var appSecurityTitleTextView: TextView
    private lateinit var featureProtectTextView: TextView
    private lateinit var featureProtectDescriptionTextView: TextView
    private lateinit var arrowImageView: ImageView
    private lateinit var transactionSecurityTitleTextView: TextView
    private lateinit var secureMeTextView: TextView
    private lateinit var secureMeDescriptionTextView: TextView
    private lateinit var appSecurityConstraintlayout: ConstraintLayout
    lateinit var toggleButton: SwitchCompat

    private lateinit var newTagTextView: TextView
    var securityOptions: SecurityOptionsResponse? = null
    private val disposables = CompositeDisposable()
    private var backStackChangeListener: BackStackChangeListener? = null

    /**
     * A fixed English label, unlike the toolbar title, which comes from resources and is later
     * replaced by the response's page title.
     */
    override fun getScreenTitle(): String {
        return "Security Options"
    }

    override fun getToolbarTitle(): String {
        return this.getAppContext().getString(R.string.screen_security_setting)
    }

    companion object {
        /**
         * A null bundle leaves the fragment's arguments unset rather than empty.
         */
        fun newInstance(bundle: Bundle?): SecurityOptionsFragment {
            return SecurityOptionsFragment().apply {
                bundle?.let { this.arguments = bundle }
            }
        }
    }

    /**
     * The property's default JVM getter would be getViewModel(), the same signature as the
     * override below, so it is renamed.
     */
    @get:JvmName("getSecurityViewModel")
    val viewModel: SecurityOptionsViewModel by viewModel()
    override fun getViewModel() = viewModel
    override fun getContentLayoutId(): Int = R.layout.fragment_security_options

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(false)
        setToolbarVisible2(true)
        showInlineError = true
        setBackNavigationIcon()
        setupToolbarNavigation()
        appSecurityTitleTextView =
            view.findViewById(R.id.app_security_title_textview)
        featureProtectTextView =
            view.findViewById(R.id.feature_protect_textview)
        featureProtectDescriptionTextView =
            view.findViewById(R.id.feature_protect_description_textview)
        arrowImageView =
            view.findViewById(R.id.arrow_imageview)
        transactionSecurityTitleTextView =
            view.findViewById(R.id.transaction_security_title_textview)
        secureMeTextView =
            view.findViewById(R.id.secure_me_textview)
        secureMeDescriptionTextView =
            view.findViewById(R.id.secure_me_description_textview)
        val bottomFrameLayout: FrameLayout =
            view.findViewById(R.id.toggle_button_frame_layout)
        appSecurityConstraintlayout =
            view.findViewById(R.id.app_security_constraintlayout)
        toggleButton =
            view.findViewById(R.id.secure_me_toggle_button)
        newTagTextView =
            view.findViewById(R.id.new_textview)

        view.findViewById<FrameLayout>(R.id.bottom_layout)
            .setOnClickListener(SecurityOptionsClickListener())

        // Lives until onDestroyView clears it; actions are dropped when the host context does not
        // implement ActionListener.
        disposables += viewModel.actions.subscribe { action: Action ->
            (context as? ActionListener)?.onAction(action, null)
        }

        // Tied to the view lifecycle, so observation stops when the view is destroyed even if the
        // fragment stays.
        viewModel.secureMeState.observe(viewLifecycleOwner, com.alsabex.selfcare.stripe.StripeFragmentObserver(3, this))

        // Bound to the fragment's own lifecycle, not the view's, so it can outlive a destroyed
        // view while the fragment is on the back stack.
        actionStatusBus.observe(ActionStatusObserver(viewModel::updateSecureMe), this)

        // The reference is kept so onDestroyView removes this exact instance; a new one is added
        // each time the view is created.
        backStackChangeListener = BackStackChangeListener(this, 0).also {
            parentFragmentManager.addOnBackStackChangedListener(it)
        }

        // Runs on every view creation, including a return from the back stack.
        ClevertapUtils.markScreenVisit(Item.SecureMe, Owner.CX, null)
    }

    /**
     * Teardown runs before super so the parent manager and subscriptions are released while the
     * fragment is still attached; clear() rather than dispose() leaves the composite reusable when
     * initView runs again.
     */
    override fun onDestroyView() {
        backStackChangeListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackChangeListener = null
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Events of any other type fall through the when and are ignored.
     */
    override fun <T> handleEvent(event: T) {
        when (event) {
            is SecurityOptionsViewModel.SecurityOptionsEvent.SecurityOptionsLoaded -> {
                securityOptions = event.response
                val result = event.response.result
                // A null result or title gives the literal text "null" through toString().
                setToolbarTitle(result?.pageTitle.toString())
                setBackNavigationIcon()
                // Reassigned on each load, so the click always uses the latest response.
                appSecurityConstraintlayout.setOnClickListener {
                    ClickListener(3, this, event.response).onClick(it)
                }
                // Requires result, transactionSecurityData and toggleStatus all present; any null
                // throws NullPointerException here, before any text is filled.
                toggleStatus = event.response.result?.transactionSecurityData?.toggleStatus!!
                // Setting isChecked here does not invoke the click listener attached below, so
                // loading a response does not count as a user toggle.
                if (toggleStatus) {
                    toggleButton.isChecked = true
                } else {
                    toggleButton.isChecked = false
                }
                appSecurityTitleTextView.text =
                    event.response.result?.appSecurityData?.sectionTitle
                featureProtectTextView.text = event.response.result?.appSecurityData?.title
                featureProtectDescriptionTextView.text =
                    event.response.result?.appSecurityData?.subtitle
                Glide.with(this)
                    .load(event.response.result?.appSecurityData?.icon)
                    .apply(RequestOptions().placeholder(R.drawable.ic_arrow_right_24dp))
                    .into(arrowImageView)
                transactionSecurityTitleTextView.text =
                    event.response.result?.transactionSecurityData?.sectionTitle
                secureMeTextView.text = event.response.result?.transactionSecurityData?.title
                secureMeDescriptionTextView.text =
                    event.response.result?.transactionSecurityData?.subtitle + "    "
                newTagTextView.text = event.response.result?.transactionSecurityData?.tag
                val spannableString = SpannableString(getString(R.string.secure_me_description))
                // If any link in this chain is null, s is the text "null" and the span is built
                // with that value.
                val s =
                    event.response.result?.transactionSecurityData?.hyperlinkAction?.data?.zendesk?.articleId.toString()
                // Makes a fixed range of the description text open the linked help article
                spannableString.setSpan(ZendeskLinkSpan(this, s), 69, 79, 33)
                secureMeDescriptionTextView.text = spannableString
                // Without LinkMovementMethod the span is drawn but taps on it do nothing.
                secureMeDescriptionTextView.movementMethod = LinkMovementMethod.getInstance()
                toggleButton.setOnClickListener {
                    BillsDialogClickListener(1, this, event.response).onClick(it)
                }
            }
            is SecurityOptionsViewModel.SecurityOptionsEvent.ActionTriggered -> {
                (context as? ActionListener)?.onAction(
                    event.action,
                    null
                )
            }
        }
    }

}
