/*
 * Builds a share message and opens a share dialog that lists WhatsApp, Twitter and the default SMS
 * app first. Nothing happens if the fragment has no activity or it is finishing.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.os.Build
import android.provider.Telephony
import android.text.TextUtils
import app.share.ShareTargetFinder
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.ReferralShareListener

internal class OtherItemsShareAction(private val fragment: DiscoverSettingsFragment) : () -> Unit {
  override fun invoke() {
    val share = fragment.resources.getString(R.string.ncl_discover_share_text)
    val playStorePrefix = fragment.resources.getString(R.string.play_store_web_prefix)
    val appPackageName = fragment.resources.getString(R.string.app_package_name)
    // The two strings are joined with no separator, so the prefix must end where the package name
    // begins.
    val playStoreUrl = playStorePrefix + appPackageName
    val activity = fragment.activity
    val message = "$share - $playStoreUrl"
    if (activity != null && !activity.isFinishing) {
      val manager = ShareTargetFinder(activity)
      val defaultPackages: ArrayList<String> = ArrayList()
      defaultPackages.add("com.whatsapp")
      defaultPackages.add("com.twitter.android")
      val context = activity.applicationContext
      val manufacturer = Build.MANUFACTURER
      val model = Build.MODEL
      // True only when the manufacturer contains "Sony" and the model equals "E6683", ignoring
      // case; such a device gets a fixed SMS package instead of the system query.
      val sonyXperiaZ5 = !TextUtils.isEmpty(manufacturer) && manufacturer.contains("Sony") && !TextUtils.isEmpty(model) && model.equals("E6683", ignoreCase = true)
      val defaultSmsPackage = if (sonyXperiaZ5) "com.sonyericsson.conversations" else Telephony.Sms.getDefaultSmsPackage(context)
      // The system can report no default SMS app, in which case only the two fixed packages are
      // preferred.
      if (defaultSmsPackage != null) {
        defaultPackages.add(defaultSmsPackage)
      }
      manager.showShareDialog(defaultPackages, ReferralShareListener(activity, fragment, message), activity.getString(R.string.share_chooser_text))
    }
  }
}
