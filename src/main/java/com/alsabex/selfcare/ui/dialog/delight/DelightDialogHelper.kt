/*
 * Decides whether the delight rating dialog may appear, and shows it when it may. showRatingDialog
 * loads a FireBaseResponse from remote config and lets either a feature flag or
 * shouldShowRatingDialog approve it. It then hands the response to a new DelightRatingDialog as a
 * Parcelable argument. The check reads the registration time plus the last shown date and
 * termination action, which DelightRatingDialog writes to UserPreferences, so each showing feeds
 * the next decision.
 */
package com.alsabex.selfcare.ui.dialog.delight

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.annotations.Config
import com.alsabex.selfcare.ui.dialog.delight.pojo.ActionsItem
import com.alsabex.selfcare.ui.dialog.delight.pojo.FireBaseResponse
import com.alsabex.selfcare.util.SelfCareUtils
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import errors.ErrorLogger
import logging.Logger2
import app.prefs.UserPreferences
import java.time.Instant
import java.util.Locale

class DelightDialogHelper(val userPrefs: UserPreferences) {
  /**
   * Built on first use, so remote config is only read when a dialog is requested.
   */
  private val remoteConfig = lazy {
    FirebaseHelper.create(DelightDialogConfig::class.java)
  }

  interface DelightDialogConfig {
    @Config(key = "delight_dialog")
    fun getDelightResponse(): FireBaseResponse?
  }

  val featureFlags = FeatureFlags.getInstance()


  /**
   * Shows the rating dialog if the remote config allows it.
   * @param fr FragmentManager
   * @param enabled passed on to the dialog and reported with the review.
   * @param keepDefaultStar if false, attempt to clear the default star. if true, the star count is not cleared
   * @returns true if the dialog is presented, false if otherwise.
   */
  fun showRatingDialog(
      fr: FragmentManager,
      title: String,
      enabled: Boolean,
      keepDefaultStar: Boolean,
  ): Boolean {
    try {
      Locale.getDefault().language
      val response = remoteConfig.value.getDelightResponse()
      if (response != null) {
        // The flag skips every eligibility rule, but a null response still blocks the dialog.
        if (featureFlags.alwaysShowRatingDialog() ||
            shouldShowRatingDialog(response)
        ) {
          // A dialog left under the same tag is dismissed first, so repeated calls replace the
          // earlier dialog rather than stack a second one.
          val drd = fr.findFragmentByTag("DelightRatingDialog") as? DelightRatingDialog
          drd?.dismissAllowingStateLoss()
          if (!keepDefaultStar) {
            // This mutates the response before it is parcelled, so the dialog receives the cleared
            // value.
            response.clearDefaultStar()
          }
          val dg = DelightRatingDialog()
          val bundle = Bundle()
          bundle.putString("action", title)
          bundle.putBoolean("enabled", enabled)
          bundle.putParcelable("data", response)
          dg.arguments = bundle
          dg.show(fr, "DelightRatingDialog")
          return true
        }
      }
    } catch (ex: Exception) {
      // Failures from remote config or the fragment transaction are logged and reported, and the
      // method returns false.
      val msg = ex.localizedMessage
      Logger2.withTag("DelightDialogHelper").log(msg)
      ErrorLogger.getInstance().logException(ex)
    }
    return false
  }

  /**
   * Enabled, a non-empty actions list and enableAfterDays must all be present, or the answer is
   * false. Example: enableAfterDays 7 with 10 days since registration passes; a stored action
   * "cross" whose item has days 30, shown 12 days ago, then fails because 12 < 30.
   */
  fun shouldShowRatingDialog(response: FireBaseResponse): Boolean {
    val enabled = response.enabled ?: return false
    if (!enabled) return false
    val actions: MutableList<ActionsItem> = response.actions?.filterNotNull()?.toMutableList() ?: return false
    if (actions.isEmpty()) return false
    val configDays = response.enableAfterDays ?: return false
    val daysSinceRegistration = SelfCareUtils.daysBetween(
        userPrefs.getLong("registration_otp_received_on", 0L),
        Instant.now().toEpochMilli()
    )
    if (configDays.toLong() <= daysSinceRegistration) {
      val lastActionDate = userPrefs.getLong("delight_dialog_last_shown_date", 0L)
      val lastAction: String = userPrefs.getString("delight_dialog_last_termination_action")

      // A stored date with a blank action counts as "submit_rating"; an action that matches no
      // item type, or no stored date at all, falls back to "none".
      val actionToCheck = if (lastActionDate != 0L) {
        when {
          SelfCareUtils.isBlank(lastAction) && lastActionDate > 0 -> {
            "submit_rating"
          }
          actions.firstOrNull { action ->
            action.type == lastAction
          } != null -> lastAction
          else -> "none"
        }
      } else {
        "none"
      }
      val item = actions.firstOrNull { action -> action.type == actionToCheck }
      // If no item has the chosen type, the threshold is -1, which always blocks the dialog.
      val threshold = item?.days ?: -1L
      val actualDiff =
          SelfCareUtils.daysBetween(lastActionDate, Instant.now().toEpochMilli())
      if (threshold < 0 ||
          actualDiff < threshold
      ) {
        return false
      }
      return true
    }
    return false
  }

  companion object {
    val fragmentNames = arrayOf<String>(
        "NotificationFragment2",
        "IntlProfileFragment",
        "IntlBillFragment",
        "UnlimitedRolloverFragment",
        "z1",
        "ReferralsFragment",
        "CountryFragment2",
        "CustomizePlanFragment",
        "BadgesFragment",
        "VoucherDetailFragment"
    )

    val excludedFragments = arrayOf<String>(
        "NotificationFragment2",
        "IntlBillFragment"
    )
  }
}
