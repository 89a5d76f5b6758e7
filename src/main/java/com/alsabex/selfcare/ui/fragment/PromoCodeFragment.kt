/*
 * Shows a promo-code entry card and reacts to the result of checking a code. onCreateView takes
 * any initial code from the "promo_code_input" argument and builds a PromoCodeCardContainer. The
 * container's listener sends each entered code to fetchPromoCode and keeps the subscription in
 * disposables. Results reach resultCallback, which is registered on the session config only
 * between onStart and onStop. A valid success schedules a bonus action and updates the card. A
 * failure resets the card's button, may refocus the input, and shows an error dialog.
 */
package com.alsabex.selfcare.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.dashboard.views.HomeViews
import app.dashboard.views.SectionAdapter
import app.di4.InternalOperationResult
import app.referral2.PopupRequest
import app.selfcare.ScreenListener
import com.bumptech.glide.Glide
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.noncircles.ui.velrivel.VelriVelHost
import com.alsabex.selfcare.noncircles.ui.velrivel.action.WidgetAction
import com.alsabex.selfcare.ui.bonus.BonusActionRunnable
import com.alsabex.selfcare.ui.bonus.PromoCodeCard
import com.alsabex.selfcare.ui.bonus.PromoCodeCardContainer
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.util.ViewUtils
import instrumentation2.ClickStreamTracker

class PromoCodeFragment : BaseResultFragment(), CommonActionDialog.ActionCallback, VelriVelHost {

    /**
     * Latest non-empty code from the arguments; the container reads it once when it is built in
     * onCreateView.
     */
    private var promoCode: String? = null

    /**
     * Stays null until onCreateView passes its isAdded check; every use goes through ?., so
     * earlier calls do nothing.
     */
    private var promoCodeContainer: PromoCodeCardContainer? = null

    private var binding: PromoCodeBinding? = null

    inner class PromoCodeBinding(view: View, requestManager: CircleRequestManager) : HomeViews(view, requestManager);

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    inner class PromoCodeAdapter constructor(activity: FragmentActivity?) : SectionAdapter(activity)



    object Factory {
        @JvmStatic
        fun newInstance(bundle: Bundle?): PromoCodeFragment {
            return PromoCodeFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun dispatchAction(widgetAction: WidgetAction) {
        // noop
    }

    override fun onAction() {
        // noop
    }

    override fun onBeforeBack() {
        promoCodeContainer?.getPromoCard()?.let { ViewUtils.hideKeyboard(it.viewHolder.promoInputText) }
    }

    override fun onArgumentsChanged() {
        // Once the view exists, new arguments update both the stored code and the text in the
        // card's input.
        applyPromoCodeFromBundle(params)
    }

    override fun getLifecycleOwner(): androidx.lifecycle.LifecycleOwner {
        return this
    }

    private fun applyPromoCodeFromBundle(bundle: Bundle?) {
        bundle?.let { params ->
            val promoCodeFromParams = params.getString("promo_code_input")
            // Null or empty codes are ignored, so a later bundle without the key keeps the current
            // code.
            if (!TextUtils.isEmpty(promoCodeFromParams)) {
                promoCode = promoCodeFromParams
                // When called from onCreateView the container doesn't exist yet, so only promoCode
                // is set and the container gets it through its constructor.
                promoCodeContainer?.let {
                    it.promoCode = promoCodeFromParams ?: ""
                    it.getPromoCard()?.viewHolder?.let { holder -> holder.promoInputText.setText(it.promoCode) }
                }
            }
        }
    }

    override fun getFragmentTag(): String {
        return "z1"
    }

    override fun getScreenTitle(): String {
        return "Bonus"
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.screen_apply_code)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_base_layout, container, false)
        val requestManager = Glide.with(this) as CircleRequestManager
        binding = PromoCodeBinding(rootView, requestManager)

        applyPromoCodeFromBundle(arguments)
        applySoftInputMode()

        binding!!.let {
            it.refreshLayout.isEnabled = false
            it.addHeaderFooter(inflater)

            getStore().getSessionStore().clear()
            // If the fragment is no longer added, the view is returned without the counter update,
            // the card container or an adapter.
            if (!isAdded) return it.rootView
            val userGuide = UserGuide(appContext)
            // putInt takes the value first and the key second: a stored count of 2 is written back
            // as 3.
            userGuide.putInt(userGuide.getInt("bonus_launch_count") + 1, "bonus_launch_count")
            promoCodeContainer = PromoCodeCardContainer(appContext, actionListener, promoCode ?: "")
            promoCodeContainer!!.attachTo(it.homeList)
            it.homeList.adapter = PromoCodeAdapter(activity)
        }
        return binding!!.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        promoCodeContainer?.getPromoCard()?.let {
            ViewUtils.hideKeyboard(it.viewHolder.promoInputText)
            it.viewHolder.promoInputText.removeTextChangedListener(it.viewHolder.promoWatcher)
        }
        // Clears the validating flag so a check still pending when the fragment goes away doesn't
        // leave the promo state marked as validating.
        getStore().getSessionStore().getPromoState().setValidating(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
    }

    override fun onStart() {
        super.onStart()
        // Paired with removal in onStop, so results are handled only while the fragment is
        // started.
        getStore().getSession().config.addListener(resultCallback, handler)
    }

    override fun onStop() {
        super.onStop()
        // clear cancels in-flight code checks but leaves the composite usable for the next start;
        // onDestroyView disposes it instead.
        disposables.clear()
        getStore().getSession().config.removeListener(resultCallback)
    }

    /**
     * Each submitted code starts a fetch whose Disposable is kept, so onStop and onDestroyView can
     * cancel it.
     */
    val actionListener = PromoCodeCard.PromoCodeListener { code -> disposables.add(getStore().getRouter().getServices().fetchPromoCode(code)) }

    private val resultCallback = object : ScreenListener.ScreenListenerAdapter() {
        override fun onStatusChanged(result: InternalOperationResult, request: PopupRequest?) {

            // Reset on every outcome, success or failure.
            getStore().getSessionStore().getPromoState().setValidating(false)
            if (result.success) {
                request?.let {
                    if (it.isValid) {
                        // Only a valid request schedules BonusActionRunnable, 400 ms later on
                        // handler; the card is told the validity either way.
                        handler.postDelayed(BonusActionRunnable(2, this@PromoCodeFragment, it), 400)
                    }
                    val bonus = promoCodeContainer?.getPromoCard()
                    bonus?.onValidationResult(it.isValid)
                }
            } else {
                val exception = result.exception
                // A missing exception gives -1, which never equals 71. Such failures skip the
                // refocus but still reset the button and show a dialog.
                val errorCode = exception?.errorCode ?: -1
                val isInvalidCouponErrorCode = errorCode == 71


                promoCodeContainer?.getPromoCard()?.let {
                    if (isInvalidCouponErrorCode) {
                        // focus to the text control - keep current code
                        it.viewHolder.promoInputText.apply {
                            isEnabled = true
                            isClickable = true
                            requestFocus()
                        }
                    }

                    it.viewHolder.resetButton()
                }

                activity?.let {
                    // No dialog is shown once the activity is finishing.
                    if (!it.isFinishing) {
                        ErrorDialogs.createDialogForException(it, exception)
                            .show()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both analytics events fire on every view creation, not once per fragment.
        ClevertapUtils.pushEvent(R.string.ct_events_promocode_viewed, null)
        ClickStreamTracker.track(
            PROMO_CNT_UDI,
            ViewIdentifierType.applyCode,
            null,
            UserAction.viewLoaded,
            null
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
        private const val PROMO_CNT_UDI: String = "02cc5a6e-b06c-11ea-b3de-0242ac130004"
    }
}
