/*
 * Dispatches clicks for five unrelated screens by the constructor's action number, casting owner
 * and payload to the pair each branch needs. The poll-share branch notifies the owner's callback,
 * logs a click event, checks that the chosen app is installed, starts the share and records
 * click-stream data. It then posts work to the bottom sheet. The other branches toggle a security
 * setting and dismiss its dialog, subscribe or unsubscribe an add-on, push footer data into the
 * bills view model, or emit a tile's action.
 */
package com.alsabex.selfcare.ui.bills

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.activity.k_2
import com.alsabex.api.model.account.SubscribeAction
import com.alsabex.api.model.common.ActionStatusHolder
import com.alsabex.api.model.common.ActionSuccessFailure
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.model.bills.CurrentFooterItem
import com.alsabex.selfcare.ui.bonus.pollgame.PollGameResultShareSheetManager
import com.alsabex.selfcare.ui.fragment.SecurityOptionsFragment
import com.alsabex.selfcare.ui.fragment.SecurityOptionsViewModel
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.util.SocialMediaUtils
import com.alsabex.selfcare.v2.dialogs.SubscriptionItem
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.QuiltProductInfoVerticalDelegate
import app.cards2.TileImageActionComponent
import app.util.AndroidUtils
import analytics.AnalyticsTracker
import common.ListUtils
import instrumentation2.ClickStreamTracker

// action selects which click handler runs for the given owner and payload
class BillsClickListener(val action: Int, val owner: Any, val payload: Any) :
    View.OnClickListener {
    /**
     * Casts happen inside each branch, so a listener built with a mismatched owner or payload
     * fails only when it is clicked.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                owner as BillsAdapter
                payload as CurrentFooterItem
                owner.viewModel.paymentResult.value = payload.footerData
            }
            1 -> {
                val owner = owner as PollGameResultShareSheetManager
                val payload = payload as PollGameResultShareSheetManager.ShareSocialItem

                owner.shareCallback?.invoke(payload)

                // owner.payload is dereferenced with !! from here on, so a manager without a
                // payload throws at this point, after shareCallback has already run.
                AnalyticsTracker.logEvent(
                    "pollingGameShareClicked",
                    owner.payload!!.poll.state.key,
                    owner.context.getString(payload.nameResId), owner.payload!!.poll.id, 0
                )

                // Left early when the target app is not installed; the sheet is still closed below
                run share@{
                    // An empty package name skips the install check and goes straight to sharing.
                    if (payload.packageName.isNotEmpty()) {
                        val packageManager = owner.context.packageManager
                        // getPackageInfo throws NameNotFoundException for a missing package, and
                        // that is mapped to false. A null package manager also counts as not
                        // installed.
                        val appInstalled = if (packageManager != null) {
                            try {
                                packageManager.getPackageInfo(payload.packageName, 0)
                                true
                            } catch (e: PackageManager.NameNotFoundException) {
                                false
                            }
                        } else {
                            false
                        }
                        if (!appInstalled) {
                            AnalyticsTracker.logEvent(
                                "pollingGameShareFailure", owner.payload!!.poll.state.key,
                                owner.context.getString(payload.nameResId),
                                owner.context.getString(R.string.referal_code_platform_not_installed), 0
                            )
                            ErrorDialogs.createSimpleDialogFromResources(
                                owner.context,
                                R.string.referal_code_platform_not_installed,
                                R.string.referal_code_platform_not_installed_txt
                            ).show()
                            return@share
                        }
                    }

                    // Logged once the install check passes, before the share intent or helper is
                    // actually started.
                    AnalyticsTracker.logEvent(
                        "pollingGameShareSuccessful", owner.payload!!.poll.state.key,
                        owner.context.getString(payload.nameResId), owner.payload!!.poll.id, 0
                    )

                    // Instagram goes through its own helper with only the image URI. Every other
                    // item shares both the text and the image.
                    when (payload) {
                        PollGameResultShareSheetManager.ShareSocialItem.INSTAGRAM -> {
                            AndroidUtils.shareToInstagram(owner.context, owner.payload!!.imgUri)
                        }
                        else -> {
                            val context = owner.context
                            val packageName = payload.packageName
                            val shareText = owner.payload!!.shareText
                            val imageUri = owner.payload!!.imgUri
                            // With no package name, the generic share helper picks the target.
                            // Otherwise the ACTION_SEND intent is bound to that one app and still
                            // wrapped in a chooser.
                            if (packageName.isNullOrEmpty()) {
                                SocialMediaUtils.sendShareIntent(context, imageUri, shareText)
                            } else {
                                val intent = Intent(Intent.ACTION_SEND)
                                intent.type = "image/*"
                                intent.setPackage(packageName)
                                intent.putExtra(Intent.EXTRA_TEXT, shareText)
                                intent.putExtra(Intent.EXTRA_STREAM, imageUri)
                                // The read grant lets the receiving app open the image URI passed
                                // in EXTRA_STREAM.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                context.startActivity(
                                    Intent.createChooser(
                                        intent,
                                        context.getString(R.string.referal_code_share_to)
                                    )
                                )
                            }
                        }
                    }

                    val instrumentationData = mutableMapOf<String, Any>(
                        "gameId" to owner.payload!!.poll.id,
                        "platform" to payload.instrumentName
                    )
                    // Keys use each choice's position, so choices without a percentage leave gaps.
                    // For example, percentages 60 and 40 on only the first and third choices give
                    // the keys choice-0-percentage and choice-2-percentage.
                    owner.payload!!.poll.choices?.forEachIndexed { index, choice ->
                        choice.resultInfo?.percentageVote?.let { pv ->
                            instrumentationData["choice-$index-percentage"] = pv
                        }
                    }

                    ClickStreamTracker.trackPage(
                        R.string.poll_share_to_sns_success,
                        UserAction.click,
                        ViewIdentifierType.pollingGame, null,
                        ListUtils.getString(R.string.bonus_page_uuid),
                        instrumentationData
                    )
                }

                // Reached on every path out of the share block, including the not-installed
                // return. It is skipped only when bottomSheet is null.
                owner.bottomSheet?.post(k_2(2, owner))
            }
            2 -> {
                owner as SecurityOptionsFragment
                payload as AlertDialog

                // Only the unchecked state sends updateSecureMe and tracks the confirmation label.
                // The checked state just tracks the off-popup label. The dialog is dismissed in
                // both cases.
                val isChecked = owner.toggleButton.isChecked
                if (!isChecked) {
                    val action = if (owner.toggleButton.isChecked) "off" else "on"
                    owner.viewModel.updateSecureMe(
                        action,
                        ActionStatusHolder(
                            ActionSuccessFailure().action?.data?.toggle?.getActionStatus()?.actionSuccess,
                            ActionSuccessFailure().action?.data?.toggle?.getActionStatus()?.actionSuccess
                        )
                    )
                    SecurityOptionsViewModel.trackButtonClick(
                        owner.getString(R.string.secure_item_type),
                        owner.getString(R.string.secure_item_location),
                        owner.getString(R.string.secure_item_Name__on_confirmation)
                    )
                } else {
                    SecurityOptionsViewModel.trackButtonClick(
                        owner.getString(R.string.secure_item_type),
                        owner.getString(R.string.secure_item_location),
                        owner.getString(R.string.secure_item_Name_off_popup)
                    )
                }
                payload.dismiss()
            }
            3 -> {
                owner as SubscriptionItem
                payload as LoadingTextView

                val item = owner.item
                // An enabled add-on is unsubscribed and a disabled one is subscribed, so the same
                // button flips the current state.
                val action =
                    if (item.enabled) SubscribeAction.unsubscribe else SubscribeAction.subscribe
                owner.apiViewModel.subscribeAddon(item.id, action.toString(), null, null)
                // Only subscribes are tracked. Unsubscribes send no tracker event, and neither
                // does a null addonTracker.
                if (!item.enabled) {
                    owner.shopInstrumentation.addonTracker
                        ?.trackBoostBuy(item.id, ViewIdentifierType.addon.name, null)
                }
                // The dialog is made non-cancelable and the button shows loading while the request
                // runs. Nothing in this branch reverses either change.
                owner.setCancelable(false)
                payload.setLoading(payload.context, true)
            }
            else -> {
                owner as QuiltProductInfoVerticalDelegate
                payload as TileImageActionComponent
                owner.viewModel.emitAction(payload.action)
            }
        }
    }
}
