/*
 * Routes a click to one of several handlers chosen by the integer given at construction, casting
 * the two untyped parameters to the types that handler expects. Each branch unwraps param1 and
 * param2 with unchecked casts, so the caller must pair each event number with matching parameter
 * types or the click throws ClassCastException. Event 0 is attached by ShowListAdapter's view
 * holders, which pass the holder and the adapter. Any event outside 0 to 6 falls through to the
 * referrals branch.
 */
package app.movies.seats

import android.app.Dialog
import android.view.View
import analytics2.AnalyticsTracker
import analytics3.ActionListener
import app.preferences.AppSettings
import dialogs.DialogHelper
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonComponent
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel
import com.alsabex.selfcare.sweetner.circlesinfinite.view.SweetnerAdapter
import com.alsabex.selfcare.ui.dashboard.referral.data.ReferralShareCardDataModel
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.view.fragment.NpsStartDialog
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.NotificationTileAdapter
import com.alsabex.selfcare.v2.referrals.ReferralsAdapter
import instrumentation2.ClickStreamTracker
import referral.card.ReferralCardFactory
import app.cards2.ColouredButtonCard
import app.referral.ReferralDashboard

// Shared click listener; `event` selects which handler runs with the two parameters.
class SeatClickListener(val event: Int, val param1: Any?, val param2: Any?) : View.OnClickListener {

    /**
     * Each branch reads its state when the click happens, so a holder's position and show reflect
     * its latest binding rather than the values at construction.
     */
    override fun onClick(view: View) {
        when (event) {
            // The position check skips clicks on a holder that no longer has an adapter slot,
            // where adapterPosition is RecyclerView.NO_POSITION (-1). A valid click passes the
            // adapter's layout type, the position and the show set in the last onBindViewHolder.
            0 -> {
                (param1 as ShowListAdapter.ShowViewHolder).let {
                    (param2 as ShowListAdapter).let { adapter ->
                        if (it.adapterPosition >= 0) {
                            adapter.bookNowListener.onShowSelected(adapter.layoutType,
                                it.adapterPosition,
                                it.show)
                        }
                    }
                }
            }
            // Logs the downgrade click with the product id and deeplink, each replaced by an empty
            // string when missing. It then casts the adapter's context to ActionListener and
            // forwards the deeplink with no extra data.
            1 -> {
                (param1 as CirclesInfiniteManageModel.DeactivateItem).let {
                    (param2 as SweetnerAdapter).let { sweetnerAdapter ->
                        ClickStreamTracker.trackPage(R.string.xp_downgrade_click,
                            UserAction.click,
                            ViewIdentifierType.unlimitedXP,
                            null,
                            null,
                            mapOf(Pair("deactivation-product-id", (it.subscriptionPopup?.id ?: "")),
                                Pair("deactivation-link",
                                    (it.deeplink?.data?.deepLink?.link ?: ""))))
                        (sweetnerAdapter.context as ActionListener?)?.onAction(it.deeplink,
                            null)
                        // The popup's fields are copied into a PopupInfo, with an empty fourth
                        // argument, and sent to the listener with the UNSUBSCRIBE action value.
                        // Every field, including the button title, is asserted non-null, so the
                        // popup must carry all of them or the click throws NullPointerException.
                        it.subscriptionPopup?.let { popUpInfo ->
                            sweetnerAdapter.listener.onSkuSelected(CirclesInfiniteManageModel.PopupInfo(popUpInfo.id!!,
                                popUpInfo.title!!,
                                popUpInfo.popupDescription!!,
                                "",
                                popUpInfo.popupButton?.title!!,
                                popUpInfo.popupFooter!!,
                                popUpInfo.enabled!!),
                                PurchaseAddonApiRequest.AddonAction.UNSUBSCRIBE.value)
                        }
                    }
                }
            }
            // The share click is recorded before the share request is built.
            2 -> {
                (param1 as ReferralCardFactory.ShareReferralCard).let {
                    (param2 as BaseDataModel).let { modelData ->
                        it.instrumentation.onShareClick()
                        // The parameter is typed as BaseDataModel but must be a
                        // ReferralShareCardDataModel; any other model makes this cast throw.
                        val data = modelData as ReferralShareCardDataModel
                        // A null referral code or text colour is sent as an empty string; the
                        // other fields are passed as they are.
                        it.cardCallback.onShareRequested(data.referralImgPos,
                            data.referralText,
                            data.referralCode.orEmpty(),
                            data.referralIgImgUrl,
                            data.referralTextColor.orEmpty())
                    }
                }
            }
            3 -> {
                (param1 as DialogHelper).let {
                    // A null or already hidden dialog is left alone; only a showing dialog is
                    // dismissed.
                    val appUpdateDialog = param2 as Dialog?
                    if (appUpdateDialog != null && appUpdateDialog.isShowing) appUpdateDialog.dismiss()
                    // Tracks the update dialog as declined, labelled with the latest Android version
                    // from settings, before the update flag is cleared.
                    AnalyticsTracker.instance.trackAppUpdateDialog(AppSettings.getInstance().getSetting("settings_latest_app_version_android"),
                        false)
                    // Writing false under this UserGuide key stores the decline, so later reads of
                    // the flag see it.
                    UserGuide.getInstance().putBoolean("can_show_update_app_dialog",
                        false)
                }
            }
            // Reports the popup section's type to the dialog's view model as shown.
            4 -> {
                (param1 as NpsStartDialog).let {
                    (param2 as PopUpSection).let { section ->
                        it.viewModel.onPopUpShown(section.type)
                    }
                }
            }
            // param1 may be null, in which case the safe call drops the click; otherwise the
            // button's action is sent with no extra data.
            5 -> {
                (param1 as ActionListener?).let {
                    (param2 as TileButtonComponent).let { buttonComponent ->
                        it?.onAction(buttonComponent.action, null)
                    }
                }
            }
            // The button's action goes to the adapter's delegate, not straight to an
            // ActionListener.
            6 -> {
                (param1 as NotificationTileAdapter).let {
                    (param2 as ColouredButtonCard.Data.Button).let { button ->
                        it.delegate.emitAction(button.action)
                    }
                }
            }
            else -> {
                (param1 as ReferralsAdapter).let {
                    (param2 as ReferralDashboard.ReferredFriendsSummary).let { referredFriendsSummary ->
                        it.viewModel.handleShareResult(referredFriendsSummary.action, 15004)
                    }
                }
            }
        }
    }
}
