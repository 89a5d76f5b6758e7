/*
 * Preference store named "user_guide" that decides when tooltips and reminders are due and marks
 * badges and dialogs as done. Both due checks write preferences as well as read them: on a new
 * month or quarter they update the cached value and clear the shown flag before testing their
 * conditions.
 */
package com.alsabex.selfcare.data.local.application;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import java.util.Calendar;

import preferences.PreferenceStore;

public final class UserGuide extends PreferenceStore {

    public final MutableLiveData<Boolean> tooltipVisibility = new MutableLiveData<>();

    public UserGuide(Context context) {
        super(context, "user_guide", false);
    }

    /**
     * @deprecated Access from the koin reference with {@link org.koin.java.KoinJavaComponent#get(Class)}
     */
    @Deprecated
    public static UserGuide getInstance() {
        return org.koin.java.KoinJavaComponent.get(UserGuide.class);
    }

    public final boolean isBoostMonthlyTooltipDue() {
        boolean tooltipBoostMonthlyShown;
        int cachedBoostMonth = getInt("tooltip_boost_monthly_cached_month");
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Eligible when the stored "tooltip_boost_monthly" flag reads false.
        tooltipBoostMonthlyShown = !readBoolean("tooltip_boost_monthly");

        // Calendar.MONTH starts at zero, so after adding one no real month is 0. A 0 or a
        // different month counts as a new month, which resets the flag and makes the tooltip
        // eligible again.
        if (cachedBoostMonth == 0 || cachedBoostMonth != currentMonth) {
            putInt(currentMonth, "tooltip_boost_monthly_cached_month");
            putBoolean("tooltip_boost_monthly", false);
            tooltipBoostMonthlyShown = true;
        }

        int remainingData = getInt("remaining_data_in_kilobytes");
        boolean tooltipBoostMonthlyDue = Calendar.getInstance().get(Calendar.DATE) == 25;
        // Due only on day 25, and only when remaining data is under 1000 * 1024 = 1,024,000; for
        // example 900,000 passes and 1,024,000 does not.
        return tooltipBoostMonthlyDue && tooltipBoostMonthlyShown && remainingData < 1000 * 1024;
    }

    public final void hideGoldenBadge() {
        putBoolean(" golden_badge_show", false);
    }

    public final void hideBillPageRevampBadge() {
        putBoolean(" bill_page_revamp_badge_show", false);
    }

    public final void hideCustomizeUpgradeBadge() {
        putBoolean("customize_upgrade_badge_show", false);
    }

    public final boolean isReferralCodeReminderDue() {
        int launchCount = getInt("launch_count");
        boolean reminderShown = !readBoolean("reminder_referral_code");
        boolean reminderShared = getBoolean("reminder_referral_code_has_tapped_share", false);

        int cachedReferralKey = getInt("reminder_referral_code_cached_quarter");
        int monthOfTheYear = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Maps months 1 to 12 onto quarters 1 to 4: May gives ceil(5 / 3) = ceil(1.67) = 2, and
        // December gives 4.
        int currentReferralKey = (int) Math.ceil(monthOfTheYear / 3F);

        if (cachedReferralKey == 0 || cachedReferralKey != currentReferralKey) {
            putInt(currentReferralKey, "reminder_referral_code_cached_quarter");
            putBoolean("reminder_referral_code", false);
            reminderShown = true;
        }

        // Needs more than 15 launches, so a count of exactly 15 still returns false.
        return launchCount > 15 && reminderShown && !reminderShared;
    }

    public final void markMovieDetailsSaveButtonDialogShown() {
        putBoolean("movie_details_save_button_dialog_shown", true);
    }
}
