/*
 * Handles a tap on a referral share option. If the contact has an id, it first records the
 * referral through ReferralApi in the background. It then checks that the item's app is installed
 * and starts the share that matches the chosen SocialItem. Finally it offers the rating dialog.
 * The share text, image fields and host come from the ReferralShareProvider, and its fragment must
 * be non-null for anything beyond the API call. Koin's inject resolves through this class's
 * ComponentCallbacks, and both callbacks are passed on to the injector given to the constructor.
 */
package com.alsabex.selfcare.ui.referrals

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ComponentCallbacks
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.provider.Telephony
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.alsabex.selfcare.ui.dialog.delight.DelightDialogHelper
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.util.SocialMediaUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import messages.Messages
import org.koin.android.ext.android.inject
import app.prefs.UserPreferences
import referral.api.ReferralApi
import app.referral3.ReferMarker

class IntlBottomSheetListener : ReferralBottomSheetController.OnShareItemListener, ComponentCallbacks {

    /**
     * Receives every configuration-change and low-memory callback made on this listener.
     */
    private val injector: ComponentCallbacks
    /**
     * Read on every share for displayName, the IG image fields and the fragment that launches
     * intents and dialogs.
     */
    private val mContext: ReferralShareProvider

    /**
     * Resolved lazily by Koin on first access and handed to DelightDialogHelper for the rating
     * dialog.
     */
    private val delightInterface by inject<UserPreferences>()
    private val referralApi by inject<ReferralApi>()

    constructor(innerInjector: ComponentCallbacks,
                context: ReferralShareProvider) {
        injector = innerInjector
        mContext = context
    }

    @SuppressLint("CheckResult")
    override fun shareReferral(item: SocialItem, contactViewable: ContactViewable) {
        // A null fragment gives a null name, which is replaced with an empty string. The !! passed
        // to ReferMarker relies on this replacement.
        var displayName: String? = mContext.fragment?.getString(item.nameResId)
        if(displayName==null) displayName=""
        val sendTo = contactViewable.id
        // A null or empty contact id skips only the recording, and the share still goes ahead.
        if (!TextUtils.isEmpty(sendTo)) {
            // record the referral in the background
            referralApi.referFriend(ReferMarker(sendTo, displayName!!))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
        }

        // Without a fragment nothing can be launched or shown, so the method returns after
        // recording and also skips the rating dialog.
        if (mContext.fragment == null) return

        if (!TextUtils.isEmpty(item.packageName)) {
            val packageName = item.packageName
            val packageManager = mContext.fragment?.packageManager
            // A NameNotFoundException or a null packageManager counts as not installed. An empty
            // packageName skips the check entirely.
            val isAppInstalled = if (packageManager != null) {
                try {
                    packageManager.getPackageInfo(packageName, 0)
                    true
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
            } else {
                false
            }
            if (!isAppInstalled) {
                ErrorDialogs.createSimpleDialogFromResources(mContext.fragment, R.string.referal_code_platform_not_installed, R.string.referal_code_platform_not_installed_txt).show()
                // Returning here skips both the share and the rating dialog.
                return
            }
        }
        // A null phone number becomes empty. SMS and WhatsApp strip spaces and plus signs, so "+1
        // 555 0100" becomes "15550100".
        val phoneNumber = contactViewable.phoneNumber.orEmpty()
        // Branches that launch nothing, such as a null fragment inside a branch or an unlisted
        // item, still fall through to the rating dialog.
        when (item) {
            SocialItem.LINE -> {
                val activity = mContext.fragment
                val sendText = mContext.displayName
                if (activity != null) {
                    try {
                        // ACTION_MAIN is replaced at once by ACTION_SEND. setPackage limits the
                        // intent to LINE, so a missing app throws ActivityNotFoundException, which
                        // is turned into an alert.
                        val intent = Intent(Intent.ACTION_MAIN)
                        intent.action = Intent.ACTION_SEND
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_TEXT, sendText)
                        intent.setPackage("jp.naver.line.android")
                        activity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Messages.showAlert(R.string.referal_code_platform_not_installed, activity)
                    }
                }
            }
            SocialItem.IG -> {
                mContext.let {
                    val shareUrl = it.shareUrl
                    val colorHex = it.colorHex
                    val savedPercentage = it.percent
                    val savedCode = it.referralCode
                    mContext.fragment?.let { fragment ->
                        val color = shareUrl ?: "FFFFFF"
                        // Glide loads the trimmed colorHex value as a bitmap sized 1080x1900. The
                        // bitmap, percent, referralCode and color then go to ShareImageTarget.
                        val bitmapRequest = Glide.with(fragment)
                                .asBitmap()
                                .load(colorHex?.trim())
                                .override(1080, 1900)
                        // Glide delivers the bitmap asynchronously, so the rating dialog below is
                        // requested before ShareImageTarget receives it.
                        bitmapRequest.into(ShareImageTarget(savedPercentage, color, savedCode, fragment))
                    }
                }
            }
            SocialItem.SMS -> {
                val activity = mContext.fragment
                val sendText = mContext.displayName
                val address = phoneNumber.replace(" ", "").replace("+", "")
                if (activity != null) {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TEXT, sendText)
                    intent.putExtra("address", address)
                    val applicationContext = activity.applicationContext
                    val manufacturer = Build.MANUFACTURER
                    val model = Build.MODEL
                    // the Sony E6683 is sent to its own messaging app instead of the default SMS app
                    val isSonyE6683 = !TextUtils.isEmpty(manufacturer) && manufacturer.contains("Sony") &&
                            !TextUtils.isEmpty(model) && model.equals("E6683", ignoreCase = true)
                    // getDefaultSmsPackage can return null, and setPackage(null) then leaves the
                    // intent unrestricted.
                    intent.setPackage(if (isSonyE6683) "com.sonyericsson.conversations"
                            else Telephony.Sms.getDefaultSmsPackage(applicationContext))
                    // The intent is resolved before starting it, so a missing handler shows a
                    // message instead of throwing.
                    if (activity.packageManager != null && intent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(intent)
                    } else {
                        Messages.showMessage(R.string.referal_code_platform_not_installed, activity)
                    }
                }
            }
            SocialItem.WHATS_APP -> {
                val activity = mContext.fragment
                val sendText = mContext.displayName
                if (activity != null) {
                    val number = phoneNumber.replace(" ", "").replace("+", "")
                    try {
                        val intent = Intent(Intent.ACTION_MAIN)
                        intent.action = Intent.ACTION_SEND
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_TEXT, sendText)
                        intent.putExtra("jid", "$number@s.whatsapp.net")
                        intent.setPackage("com.whatsapp")
                        activity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Messages.showAlert(R.string.referal_code_platform_not_installed, activity)
                    }
                }
            }
            SocialItem.TELEGRAM -> {
                val activity = mContext.fragment
                val sendText = mContext.displayName
                if (activity != null) {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.setPackage("org.telegram.messenger")
                    intent.putExtra(Intent.EXTRA_TEXT, sendText)
                    // Unlike LINE and WhatsApp, this package-restricted intent is wrapped in a
                    // chooser titled by referal_code_send_to, and no ActivityNotFoundException is
                    // caught.
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.referal_code_send_to)))
                }
            }
            SocialItem.FACEBOOK -> {
                val activity = mContext.fragment
                val sendText = mContext.displayName
                if (activity != null) {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.setPackage("com.facebook.katana")
                    intent.putExtra(Intent.EXTRA_TEXT, sendText)
                    // Same chooser pattern as Telegram, restricted to the Facebook package.
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.referal_code_send_to)))
                }
            }
            SocialItem.TWITTER -> {
                val activity = mContext.fragment
                val sendText = mContext.displayName
                if (activity != null) {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.setPackage("com.twitter.android")
                    intent.putExtra(Intent.EXTRA_TEXT, sendText)
                    // Same chooser pattern as Telegram, restricted to the Twitter package.
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.referal_code_send_to)))
                }
            }
            SocialItem.OTHER -> {
                val sendText = mContext.displayName
                // The fragment is passed as-is and may be null here only in theory, since the
                // earlier return already excluded null.
                SocialMediaUtils.sendShareIntent(mContext.fragment,null,sendText)
            }
            else -> {
            }
        }
        // The rating dialog is offered with displayName and both flags false, but only when
        // supportFragmentManager is non-null.
        val fragmentManager = mContext.fragment?.supportFragmentManager
        fragmentManager?.let { fm ->
            val delightDialogHelper = DelightDialogHelper(delightInterface)
            delightDialogHelper.showRatingDialog(fragmentManager, mContext.displayName, false, false)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Both ComponentCallbacks methods only delegate to injector and do nothing themselves.
        injector.onConfigurationChanged(newConfig)
    }

    override fun onLowMemory() {
        injector.onLowMemory()
    }
}
