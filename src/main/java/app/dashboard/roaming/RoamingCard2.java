/*
 * Shows a dashboard card with roaming rates, built from the roaming summary of a dashboard
 * response. inflateContent wraps the views in CardViews, which collapses the body, then calls
 * updateCard, which sets the title, decides whether to show a data-roaming warning by comparing
 * the device network's MCC and MNC with the summary's, and fills the data rate list. A task posted
 * for 2.5 s later fills the voice and SMS list and, when animating, expands the card and hands off
 * to CardExpandRunnable.
 */
package app.dashboard.roaming;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alsabex.commonui.fragments.onboarding.OnboardingClickListener;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse;
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DataLabel;
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.RoamingCardSummary;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.ui.dashboard.BaseCardView;
import com.alsabex.selfcare.util.SelfCareUtils;
import com.alsabex.selfcare.util.ViewUtils;

import java.util.List;

import analytics2.AnalyticsTracker;
import app.dashboard.views.SectionAdapter;

public final class RoamingCard2 extends BaseCardView {
    /**
     * Null until inflateContent runs; updateCard dereferences it, so update must not arrive before
     * inflation.
     */
    public CardViews roamingViews;

    public RoamingCardSummary summary;

    public RoamingCard2(Context context, DashboardResponse response) {
        super(context);
        // The response must carry a roaming card, since getRoamingCard() is dereferenced directly;
        // the summary itself may be null.
        summary = response.getRoamingCard().getRoamingCardSummary();
    }

    @Override
    public final int getViewType() {
        return R.layout.dashboard_roaming_card_layout;
    }

    @Override
    public final void update(BaseDataModel model) {
        if (model instanceof DashboardResponse) {
            summary = ((DashboardResponse) model).getRoamingCard().getRoamingCardSummary();
            updateCard(false);
        }
    }

    @Override
    public final String getTitle() {
        StringBuilder sb;
        String title = context.getString(R.string.dashboard_roaming_card_title);
        // With location "Spain" the title becomes the card title string followed by " - in
        // Spain*"; an empty or missing location leaves the plain title.
        if (summary != null && summary.getLocation() != null) {
            String loc = summary.getLocation();
            if (!TextUtils.isEmpty(loc)) {
                sb = new StringBuilder();
                sb.append(title);
                sb.append(" - in ");
                sb.append(loc);
                sb.append("*");
                return sb.toString();
            }
        }
        return title;
    }

    @Override
    public final boolean isActionable() {
        // Needs a non-null summary; true when either the voice or the SMS label list has entries.
        return !SelfCareUtils.isNullOrEmpty(summary.getVoiceLabel()) || !SelfCareUtils.isNullOrEmpty(summary.getSmsLabel());
    }

    @Override
    public final void inflateContent(View content) {
        roamingViews = new CardViews(content);
        roamingViews.dataWarningLayout.setOnClickListener(new OnboardingClickListener(5, this));
        // Passing true makes the delayed task run the expand animation as well; update passes
        // false.
        updateCard(true);
        if (summary != null && summary.getLocation() != null) {
            AnalyticsTracker.instance.trackEvent("roamingCardVisible", "Dashboard", "Roaming Card Visible In Dashboard", summary.getLocation());
        }
    }

    public final void updateCard(final boolean animate) {
        String notice;
        holder.titleView.setText(getTitle());
        // notice is the summary's notice label, or empty when there is no summary or the label is
        // blank.
        if (summary == null || SelfCareUtils.isBlank(summary.getNoticeLabel())) {
            notice = "";
        } else {
            notice = summary.getNoticeLabel();
        }
        boolean showDataWarning = false;
        if (summary != null && !SelfCareUtils.isBlank(summary.getNoticeLabel())) {
            AmApplication application = AmApplication.instance;
            // getNetworkOperator returns the serving network's MCC followed by its MNC, so the
            // characters after the first three parse as the operator id.
            String roamingMccMnc = ((TelephonyManager) AmApplication.Companion.getContext().getSystemService("phone"))
                    .getNetworkOperator();
            int roamingOperatorId = 0;
            if (!TextUtils.isEmpty(roamingMccMnc)) {
                try {
                    // For "310260" this gives 260, and "23401" gives 1, so leading zeros in the
                    // MNC do not matter; a parse failure leaves 0.
                    roamingOperatorId = Integer.parseInt(roamingMccMnc.substring(3));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            String roamingMccMnc2 = ((TelephonyManager) AmApplication.Companion.getContext().getSystemService("phone"))
                    .getNetworkOperator();
            int roamingCountryId = 0;
            if (!TextUtils.isEmpty(roamingMccMnc2)) {
                try {
                    // The first three digits are the country code, 310 for "310260"; an empty
                    // operator string or a failed parse keeps 0.
                    roamingCountryId = Integer.parseInt(roamingMccMnc2.substring(0, 3));
                } catch (NumberFormatException e2) {
                    e2.printStackTrace();
                }
            }
            // A zero mcc or mnc in the summary always shows the warning; summary 310/260 hides it
            // on network "310260" and shows it on "310410".
            int mcc = summary.getMcc();
            int mnc = summary.getMnc();
            // Warn unless the device is on the network the summary refers to
            if (mnc == 0 || mcc == 0 || mnc != roamingOperatorId || mcc != roamingCountryId) {
                showDataWarning = true;
            }
        }
        // The warning also needs non-empty notice text to put in the message.
        if (!showDataWarning || TextUtils.isEmpty(notice)) {
            showDataWarning = false;
        }
        roamingViews.dataWarningLayout.setVisibility(showDataWarning ? 0 : 8);
        if (showDataWarning) {
            String text = context.getString(R.string.roaming_card_warning_message, new Object[]{notice});
            int noticeLength = notice.length();
            int highlightTextSize = 11;
            SpannableString ss = new SpannableString(text);
            int color = context.getResources().getColor(R.color.blue);
            // The highlight runs from character 40 for the notice's length, so it lines up with
            // the notice only while the message template places it at offset 40; a 12-character
            // notice colours characters 40 to 51 and needs text longer than 52.
            int end = noticeLength + 40;
            if (ss.length() > end && ss.length() > 40) {
                ss.setSpan(new ForegroundColorSpan(color), 40, end, 0);
                ss.setSpan(new StyleSpan(1), 40, end, 0);
                ss.setSpan(new AbsoluteSizeSpan(ViewUtils.dpToPx(context, (float) highlightTextSize)), 40, end, 0);
            }
            roamingViews.dataWarning.setText(ss);
            AnalyticsTracker.instance.trackEvent("dataRoamingRecommendationViewed", "Dashboard", "Data Roaming Recommendation Viewed", "");
        }
        if (summary == null) {
            return;
        }
        List<DataLabel> dataLabels = summary.getDataLabel();
        if (!SelfCareUtils.isNullOrEmpty(dataLabels)) {
            roamingViews.rateList.setAdapter(new RoamingDataAdapter(context, dataLabels));
            ViewUtils.fitListViewHeight(roamingViews.rateList);
        }

        // Each call posts another task, so a call from update within 2.5 s of inflation still
        // leaves the first, animating task queued.
        roamingViews.root.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (summary != null) {
                    // Voice labels form the first section and SMS labels the second; a null list
                    // is skipped.
                    roamingViews.voiceSmsList.setAdapter(new RoamingVoiceSmsAdapter(context, summary.getVoiceLabel(), summary.getSmsLabel()));
                    ViewUtils.fitListViewHeight(roamingViews.voiceSmsList);
                }
                if (animate) {
                    final int height = context.getResources().getDimensionPixelSize(R.dimen.card_title_height);
                    animateExpand(holder.dataContainer, holder.dataContainer, height);
                    animateExpand(roamingViews.smallCard, roamingViews.smallCard, -1);
                    // Posted to run after the tasks already queued on the root, so the margins and
                    // pay-now container change after the expand calls.
                    roamingViews.root.post(new CardExpandRunnable(RoamingCard2.this));
                }
            }
        }, 2500);
    }

    /**
     * Looks up the card's content views once and collapses the card so that updateCard can expand
     * it later.
     */
    public final class CardViews {
        public final View dataWarningLayout;

        public final TextView dataWarning;

        public final ListView rateList;

        public final View root;

        public final ListView voiceSmsList;

        /**
         * Must run after the outer card's holder exists, since it zeroes the holder's data
         * container height and hides its pay-now container.
         */
        public CardViews(View content) {
            this.root = content;
            this.rateList = (ListView) content.findViewById(R.id.roaming_rate_list1);
            this.dataWarning = (TextView) content.findViewById(R.id.roaming_data_warning);
            this.dataWarningLayout = content.findViewById(R.id.roaming_data_warning_layout);
            this.voiceSmsList = (ListView) content.findViewById(R.id.roaming_rate_list);
            this.smallCard = content.findViewById(R.id.small_cardview);
            ViewGroup.LayoutParams bodyParams = RoamingCard2.this.holder.dataContainer.getLayoutParams();
            bodyParams.height = 0;
            RoamingCard2.this.holder.dataContainer.setLayoutParams(bodyParams);
            // 8 is View.GONE; CardExpandRunnable makes it visible again.
            RoamingCard2.this.holder.payNowContainer.setVisibility(8);
            ViewGroup.LayoutParams smallParams = this.smallCard.getLayoutParams();
            smallParams.height = 0;
            this.smallCard.setLayoutParams(smallParams);
            View v = RoamingCard2.this.holder.root;
            // The card root is inflated for the home list, whose own layout params carry no margins.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(v.getLayoutParams());
            params.setMargins(params.leftMargin, 0, params.rightMargin, 0);
            // CardExpandRunnable casts these params back to MarginLayoutParams, so this
            // replacement has to happen before it runs.
            v.setLayoutParams(params);
        }

        public final View smallCard;
    }

    public final class RoamingVoiceSmsAdapter extends SectionAdapter {
        public RoamingVoiceSmsAdapter(Context context, List<DataLabel> voiceSms, List<DataLabel> smsLabel) {
            super(context);
            if (voiceSms != null) {
                addSection(new RoamingItem(context, R.drawable.ic_roaming_voice, R.string.roaming_voice_title, voiceSms));
            }
            if (smsLabel != null) {
                addSection(new RoamingItem(context, R.drawable.ic_roaming_sms, R.string.roaming_sms_title, smsLabel));
            }
        }
    }

    public final class RoamingDataAdapter extends SectionAdapter {
        public RoamingDataAdapter(Context context, List<DataLabel> data) {
            super(context);
            if (data != null) {
                addSection(new RoamingItem(context, R.drawable.ic_roaming_data, R.string.roaming_data_title, data));
            }
        }
    }
}
