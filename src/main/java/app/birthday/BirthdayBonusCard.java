/*
 * Dashboard card that greets the user by first name and shows a birthday data bonus with its
 * expiry date. The bonus is read from a DashboardResponse at construction and again on each
 * update. inflateContent builds the ViewHolder, styles the header and wires the two buttons, then
 * bindBonus fills the two message views with bold, colored spans. bindBonus writes into the
 * ViewHolder, so it only works once inflateContent has run.
 */
package app.birthday;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.alsabex.api.model.account.UnitType;
import com.alsabex.commonui.fragments.onboarding.ActionClickListener;
import com.alsabex.commonui.fragments.onboarding.OnboardingClickListener;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.BirthdayBonus;
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.ui.dashboard.BaseCardView;
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog;
import com.alsabex.selfcare.util.UnitFormatter;

import kotlin.Lazy;
import app.prefs.SecurePreferences;

import java.text.DateFormat;
import java.util.Locale;

/**
 * This card is to display birthday bonus on birthday.
 */
public final class BirthdayBonusCard extends BaseCardView {

    /**
     * Lazy reference of {@link SecurePreferences} to fetch User Name
     */
    public final Lazy<SecurePreferences> userDataLazy = org.koin.java.KoinJavaComponent.inject(SecurePreferences.class);

    public final CommonActionDialog.ActionCallback actionCallback;
    public final BirthdayCardCallbacks callbacks;
    /**
     * Set by inflateContent and null until then, so bindBonus cannot run before inflation.
     */
    public ViewHolder views;
    /**
     * Null when the constructor got a null response or getBirthdayBonus returned null; bindBonus
     * then shows the default amount text.
     */
    public BirthdayBonus birthdayBonus;

    public BirthdayBonusCard(Context context, DashboardResponse dashboardResponse, CommonActionDialog.ActionCallback actionCallback, BirthdayCardCallbacks callbacks) {
        super(context);
        this.actionCallback = actionCallback;
        this.callbacks = callbacks;
        if (dashboardResponse != null) {
            birthdayBonus = dashboardResponse.getBirthdayBonus();
        }
    }

    @Override
    public final void update(BaseDataModel data) {
        // Other data models are ignored. A DashboardResponse replaces the bonus and rebinds at
        // once, which needs the views created by inflateContent.
        if (data instanceof DashboardResponse) {
            DashboardResponse dashboardResponse = (DashboardResponse) data;
            this.birthdayBonus = dashboardResponse.getBirthdayBonus();
            this.birthdayBonus = dashboardResponse.getBirthdayBonus();
            bindBonus();
        }
    }

    @Override
    public final int getViewType() {
        return R.layout.dashboard_birthday_card_layout;
    }

    @Override
    public final void inflateContent(View v) {
        views = new ViewHolder(v);
        // holder belongs to the base card; the title gets white text on a blue header background.
        this.holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
        this.holder.headerContainer.setBackgroundResource(R.drawable.cardview_header_background_blue);

        views.useNowButton.setOnClickListener(new ActionClickListener(8, this));
        views.shareButton.setOnClickListener(new OnboardingClickListener(4, this));

        // Binding happens here once the ViewHolder exists, and again on every update.
        bindBonus();
    }

    @Override
    public final boolean isActionable() {
        return false;
    }

    @Override
    public final String getTitle() {
        // The title is the title resource, a space, the first name (passed through c_2.h only when
        // it is not empty), an exclamation mark and then the emoji. Character.toChars yields a
        // surrogate pair because that code point is above 0xFFFF.
        String title = context.getString(R.string.dashboard_birthday_card_title) + " ";
        String firstName = userDataLazy.getValue().getFirstName();
        // 0x1F381 is the gift emoji
        return title + (firstName.length() != 0 ? androidx.compose.foundation.contextmenu.c_2.h(firstName) : firstName)
                + "! " + new String(Character.toChars(0x1F381));
    }

    public final void bindBonus() {

        // Fallback amount text used when there is no bonus; in that case the sub-message view is
        // left as it is.
        String bonusAmount = context.getString(R.string.bonus_data_default);
        if (birthdayBonus != null) {
            // The bonus data value is formatted with the kilobyte unit type, and the result is the
            // amount string that the main message embeds.
            bonusAmount = UnitFormatter.formatUnit(birthdayBonus.getBirthdayBonusSummary().getData(), UnitType.kilobyte);

            // The expiry is formatted as a long date in the device's default locale, so its length
            // varies by locale.
            String expectedDate = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(birthdayBonus.getBirthdayBonusSummary().getExpireBy());


            String message = context.getString(R.string.birthday_bonus_sub_message, expectedDate);
            SpannableString spannedMessage = new SpannableString(message);
            int textColor = context.getResources().getColor(R.color.black);
            // The span covers the first place the formatted date appears in the sub-message. For
            // example, a 14-character date found at index 20 gives a span from 20 to 34.
            int start = message.indexOf(expectedDate);
            int end = start + expectedDate.length();
            // Styling is applied only while end stays within the message length; a date ending
            // exactly at the end of the message is styled too.
            if (spannedMessage.length() >= end && spannedMessage.length() > start) {
                spannedMessage.setSpan(new ForegroundColorSpan(textColor), start, end, 0);
                spannedMessage.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
            }

            // The sub-message is only made visible when a bonus exists.
            views.bonusSubMessage.setVisibility(View.VISIBLE);
            views.bonusSubMessage.setText(spannedMessage);
        }

        String message = context.getString(R.string.birthday_bonus_message, bonusAmount);
        // The amount span starts at the fixed index 7, not at wherever the amount sits. For a
        // 4-character amount the span is 7 to 11, and it is applied only if the message is longer
        // than 11 characters.
        int start = 7;
        int end = start + bonusAmount.length();
        SpannableString spannedMessage = new SpannableString(message);
        int textColor = context.getResources().getColor(R.color.green);
        // Stricter bounds rule: an amount ending exactly at the end of the message gets no color or
        // bold.
        if (spannedMessage.length() > end && spannedMessage.length() > start) {
            spannedMessage.setSpan(new ForegroundColorSpan(textColor), start, end, 0);
            spannedMessage.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
        }
        views.bonusMessage.setText(spannedMessage);

    }

    public final class ViewHolder {
        public final TextView useNowButton;
        public final TextView shareButton;
        public final TextView bonusMessage;
        public final TextView bonusSubMessage;

        public ViewHolder(View v) {
            this.useNowButton = v.findViewById(R.id.use_now_button);
            this.shareButton = v.findViewById(R.id.share_birthday_bonus);
            this.bonusMessage = v.findViewById(R.id.birthday_bonus_message);
            this.bonusSubMessage = v.findViewById(R.id.birthday_bonus_sub_message);
        }

    }

    public interface BirthdayCardCallbacks {

    }
}
