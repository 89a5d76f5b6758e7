/*
 * Routes `Action`s to listener objects and performs the built-in action types for an activity.
 * `render` registers a controller in `controllers`, and `mapAction` scans that list in order for
 * the first controller whose `matches` accepts the action. Controllers registered with a
 * `LifecycleOwner` go to the front of the list and are removed again by
 * `ControllerLifecycleObserver` when that owner is destroyed. `DefaultActionController` switches
 * on the action type to launch web views, intents, dialogs, bottom sheets or fragment navigation,
 * or to post to `actionStatusBus`.
 */
package com.alsabex.selfcare.v2.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.zendesk.support.ZendeskRegistry
import actions2.ActionHandler
import analytics3.AbstractActionListener
import analytics3.ActionListener
import app.countries.CountryListBottomSheet
import logging.Logger2
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.common.actions.Toggle
import com.alsabex.api.model.common.actions.Zendesk
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.widget.ServerOptionView
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.earnburn.view.EarnBurnDashboardFragment
import com.alsabex.selfcare.v2.quiltV2.view.ActionDialogFragment
import extensions.actionStatusBus
import navigation.FragmentNavigator

class ActionTypeControllerDelegate : ActionHandler {

    /**
     * Lookup order for `mapAction`: earlier entries win when several controllers match the same
     * action.
     */
    val controllers: MutableList<AbstractActionListener> = ArrayList()

    /**
     * Skipping `current` lets a listener hand an action on to the next matching controller instead
     * of getting itself back. Returns null when the type or data is missing, or when nothing else
     * matches.
     */
    override fun mapAction(action: Action?, current: ActionListener?): ActionListener? {
        return if (action?.type == null || action.data == null) null
        else controllers.firstOrNull {
            it != current && it.matches(action)
        }
    }

    /**
     * Ownerless controllers are appended and never removed here. Owned ones are inserted at index
     * 0, so they take priority. For example, if `DefaultActionController` is added without an
     * owner and a screen then adds its own controller with an owner, the screen's controller is
     * checked first until that owner is destroyed.
     */
    override fun render(controller: AbstractActionListener, owner: LifecycleOwner?) {
        if (owner == null) {
            controllers.add(controller)
        } else {
            controllers.add(0, controller)
            owner.lifecycle.addObserver(
                ControllerLifecycleObserver(
                    controller,
                    this
                )
            )
        }
    }

    /**
     * Fallback controller that performs actions with the activity it was built with, using its
     * fragment manager and its `FragmentNavigator` role.
     */
    class DefaultActionController(private val activity: AppCompatActivity) : AbstractActionListener() {

        /**
         * Matches on the type string alone, and `perform` has a branch for each of these fourteen
         * types; any other type is left to other controllers.
         */
        override fun matches(action: Action): Boolean {
            return action.type in arrayOf("web_view", "deeplink", "zendesk", "popup", "popupV2", "quit", "toggle_carrier_billing", "linking_au", "open_device_settings",
                    "quilt_nav", "searchable_sheet", "browser", "displayPopup", "toggle")
        }

        override fun perform(action: Action, bundle: Bundle?) {
            // `matches` does not check data, so this guard covers callers that reach `perform`
            // without going through `mapAction`.
            if (action.data == null)
                return

            when (action.type) {
                "web_view" -> {

                    val webViewAction = action.data?.webView ?: return

                    val webViewIntent = Intent(activity, WebViewActivity::class.java).also { intent ->
                        intent.putExtra("enablePullToReferesh", false)
                        // `url` takes precedence, and `link` is used only when `url` is null.
                        intent.putExtra("x-url", webViewAction.url ?: webViewAction.link)
                        intent.putExtra("x-use-xauth", webViewAction.needsXauth)
                        intent.putExtra("need_ott", webViewAction.needsOtt)
                        intent.putExtra("session_type_ott", webViewAction.sessionTypeOTT)
                        // A title in the caller's bundle overrides the action's own title. If
                        // neither is present, no `x-title` extra is set.
                        if (bundle?.containsKey("x-title") == true) {
                            intent.putExtra("x-title", bundle.getString("x-title"))
                        } else {
                            webViewAction.title?.let {
                                intent.putExtra("x-title", it)
                            }
                        }

                        // As with the title, the bundle's exit URL overrides the action's
                        // `exitUrl`, which may itself be null.
                        if (bundle?.containsKey("exit_url") == true) {
                            intent.putExtra("exit_url", bundle.getString("exit_url"))
                        } else {
                            intent.putExtra("exit_url", webViewAction.exitUrl)
                        }
                    }

                    // When the caller supplies a request code, the web view is started for result,
                    // so the activity's result callback gets that code back.
                    if (bundle?.containsKey("web_view_action_req") == true) {
                        val requestCode =
                                bundle.getInt("web_view_action_req")
                        activity.startActivityForResult(webViewIntent, requestCode)
                    } else {
                        activity.startActivity(webViewIntent)
                    }
                }

                "deeplink" -> {
                    val deepLinkAction = action.data?.deepLink ?: return
                    // If the activity is not a `FragmentNavigator`, the deeplink is dropped
                    // without any feedback.
                    if (activity is FragmentNavigator) {
                        activity.openAction(deepLinkAction.link, bundle)
                    }
                }

                "zendesk" -> {
                    val zendesk: Zendesk? = action.data?.zendesk
                    val id: Long? = zendesk?.numericId
                    // Both a type and a numeric id are required; if either is missing, nothing
                    // happens.
                    if (zendesk?.type == null || id == null) return

                    // Article opens through Zendesk support; Category and LiveChat go through
                    // `FragmentNavigator` and are skipped silently if the activity is not one. Any
                    // other type shows the generic error dialog.
                    when (zendesk.type) {
                        Zendesk.Type.Article -> ZendeskRegistry.zendeskSupport.openArticle(activity, id, null, null)
                        Zendesk.Type.Category -> (activity as? FragmentNavigator)?.createFragment(2055, Bundle().apply { putLong("item_id", id) }, true)
                        Zendesk.Type.LiveChat -> (activity as? FragmentNavigator)?.createFragmentByType(2001, true)
                        else -> AppDialogs.showErrorDialog(activity, activity.getString(R.string.dialog_error_message_unknown))
                    }
                }

                "popup" -> {
                    val popup: Action.Popup = action.data?.popup ?: return

                    val popupDialog = ActionDialogFragment.Builder.build(
                            PopupDialogListener(bundle, this, popup)
                    )

                    // The tag `DashboardDialogFragment` is the one the `quit` branch looks up to
                    // dismiss the dialog. `popupV2` and `displayPopup` reuse the same tag.
                    popupDialog.show(activity.supportFragmentManager, "DashboardDialogFragment")
                    //Clevertap
                    ClevertapUtils.trackPopup(popup)

                }

                "popupV2" -> {
                    val popupV2 = action.data?.popupV2 ?: return

                    val popupDialog = ActionDialogFragment.Builder.build(
                            PopupDialogListener(bundle, this, popupV2)
                    )

                    popupDialog.show(activity.supportFragmentManager, "DashboardDialogFragment")
                    //Clevertap
                    ClevertapUtils.trackPopup(popupV2)

                }

                "searchable_sheet" -> {

                    // The sheet receives the whole action rather than only its data.
                    val fragment = CountryListBottomSheet().also {
                        it.action = action
                    }

                    fragment.show(activity.supportFragmentManager, "CountryListBottomSheetFragment")
                }

                "quit" -> {
                    // The dashboard reload happens only when the bundle flag is true and a
                    // fragment is found under `EarnBurnDashboard`. The dismiss step then closes
                    // whichever dialog was shown under the shared popup tag, if any.
                    if (bundle?.getBoolean("gacha_enb_weekly_check_in") == true) {
                        (activity.supportFragmentManager.findFragmentByTag("EarnBurnDashboard") as EarnBurnDashboardFragment?)?.loadDashboard()
                    }
                    activity.supportFragmentManager.findFragmentByTag("DashboardDialogFragment")?.run {

                        (this as DialogFragment).dismiss()
                    }
                }

                "open_device_settings" ->{
                    // Opens the system settings screen with request code 0.
                    activity.startActivityForResult(Intent(Settings.ACTION_SETTINGS), 0)
                }

                "toggle_carrier_billing" ->{
                    // Acts only when the toggle body is present and an `IntlBillFragment` is
                    // currently registered under its tag; otherwise it does nothing.
                    val tcbData = action.data?.toggleCarrierBilling?.body ?: return

                    val fragment = activity.supportFragmentManager.findFragmentByTag("IntlBillFragment")

                    fragment?.also {
                        (it as IntlBillFragment).toggleCarrierBilling(tcbData)
                    }
                }

                "linking_au" -> {
                    val fragment = activity.supportFragmentManager.findFragmentByTag("IntlBillFragment")

                    fragment?.also {
                        it as IntlBillFragment
                        // Picks the linking URL for the stored server choice. The stored int is
                        // compared with `ServerType` ordinals, and any value matching none of them
                        // falls back to the production URL. For example, a stored value equal to
                        // `PREPROD.ordinal` selects `url.preProd`.
                        val sharedPreferences = it.requireActivity().applicationContext.applicationContext.getSharedPreferences("system", Context.MODE_PRIVATE)
                        val serverType = sharedPreferences.getInt("selected_server", 0)
                        val auidPovoRemoteConfig = it.remoteConfig

                        var url = when {
                            serverType == ServerOptionView.ServerType.STAGING.ordinal -> {
                                auidPovoRemoteConfig.getAUIDLinking()?.url?.staging
                            }
                            (serverType == ServerOptionView.ServerType.PRODUCTION.ordinal) -> {
                                auidPovoRemoteConfig.getAUIDLinking()?.url?.production
                            }
                            (serverType == ServerOptionView.ServerType.PREPROD.ordinal) -> {
                                auidPovoRemoteConfig.getAUIDLinking()?.url?.preProd
                            }
                            else -> {
                                auidPovoRemoteConfig.getAUIDLinking()?.url?.production
                            }
                        }

                        val redirectUrl = auidPovoRemoteConfig.getAUIDLinking()?.redirectUrl

                        // Builds a synthetic `web_view` action carrying the chosen URL and the
                        // configured redirect URL. This shadows the incoming `action` inside this
                        // block.
                        val action = Action("web_view",
                            Action.Data(webView = Action.WebView(url, null, redirectUrl, true))
                        )
                        // Started from the fragment rather than the activity, so the result with
                        // code 2000 goes to the fragment. If `createIntent` returns null, nothing
                        // is launched.
                        WebViewActivity.WebViewIntentFactory.createIntent(it.requireContext(), action)?.also { webViewIntent ->
                            it.startActivityForResult(webViewIntent, 2000)
                        }
                    }

                }
                "quilt_nav" -> {
                    val quiltNav = action.data?.quiltNav ?: return
                    // Copies the caller's bundle into a fresh one before adding the page id and
                    // params, so the caller's bundle is left unchanged.
                    val bundleToPass = Bundle().let { bundleToPass: Bundle? ->

                        if (bundle != null) bundleToPass?.putAll(bundle)
                        bundleToPass?.putString("x-quilt-page-id", quiltNav.pageID)
                        bundleToPass?.putSerializable("x-quilt-page-params", quiltNav.params)

                        bundleToPass
                    }

                    (activity as FragmentNavigator).createFragment(8888, bundleToPass, false)
                }
                "browser" -> {

                    val browserAction = action.data?.browser ?: return

                    // Actions that need an OTT stay in the app through
                    // `FragmentNavigator.navigate`, using `url` or else `link`. Other actions open
                    // `link` with `ACTION_VIEW`, and only when some installed activity resolves
                    // the intent.
                    if (browserAction.needsOtt == true) {
                        activity.let {
                            val url = browserAction.url ?: (browserAction.link)
                            url?.let { url ->
                                val fragmentNavigator = activity as FragmentNavigator
                                fragmentNavigator.navigate(url)
                            }
                        }

                    } else {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(browserAction.link.toString()))
                        if (intent.resolveActivity(activity.packageManager) != null) {
                            activity.startActivity(intent)
                        }
                    }
                }
                "toggle" -> {
                    // The voicemail guide observes the bus and saves the value at the backend.
                    val toggle = action.data?.toggle ?: return
                    // Posts "on" or "off" with the toggle's status; unrecognised toggle actions
                    // are only logged.
                    when (toggle.toggleAction) {
                        Toggle.Actions.VOICEMAIL_ENABLE -> actionStatusBus.post("on", toggle.getActionStatus())
                        Toggle.Actions.VOICEMAIL_DISABLE -> actionStatusBus.post("off", toggle.getActionStatus())
                        else -> Logger2.i("Passed an unknown toggle action")
                    }
                }
                "displayPopup" -> {
                    val displayPopup = action.data?.displayPopup ?: return

                    val displayPopupDialog = ActionDialogFragment.Builder.build(
                        DisplayPopupDialogListener(displayPopup, this, bundle)
                    )

                    displayPopupDialog.show(activity.supportFragmentManager, "DashboardDialogFragment")
                }

            }
        }
    }

    /**
     * Ties a controller's registration to the lifecycle of the owner passed to `render`.
     */
    class ControllerLifecycleObserver(
        private val controller: AbstractActionListener,
        private val outer: ActionTypeControllerDelegate
    ) : LifecycleObserver {

        /**
         * On destroy, the controller is removed from the delegate's list, so `mapAction` no longer
         * routes actions to it.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun cleanup() {
            Logger2.tag("ATControllerDelegate").log("Unregistering ${controller::class.simpleName}")
            outer.controllers.remove(controller)
        }
    }

}
