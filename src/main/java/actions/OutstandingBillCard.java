/*
 * Dashboard card for the total outstanding bill, styled as an error card with a red bold title and
 * a badge. inflateContent builds the PayNowCardViews holder and calls bindCard, which fills the
 * subtitle, the message, both action buttons and an optional help-article info icon, then calls
 * resizeToContent; update just rebinds and ignores its data argument.
 */
package actions;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.colors.ContextColors;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.BillButton;
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.OutstandingBill;
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.OutstandingBillSummary;
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogButtonClickListener;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.faq.section.SectionActionClickHandler;
import com.alsabex.selfcare.ui.dashboard.BaseCardView;
import com.alsabex.selfcare.util.SelfCareUtils;
import navigation.FragmentNavigator;

public final class OutstandingBillCard extends BaseCardView {

    public final FragmentNavigator listener;
    public final OutstandingBillSummary summary;
    /**
     * Fixed to false by the constructor; it drives the zero-height setup in inflateContent, the
     * first-load flag and the default visibility of the details text.
     */
    public final boolean expanded;
    /**
     * Created in inflateContent; bindCard dereferences it, so bindCard must not run before
     * inflation.
     */
    public PayNowCardViews views;

    public OutstandingBillCard(Context context, OutstandingBill outstandingBill, FragmentNavigator listener) {
        super(context);
        this.listener = listener;
        this.expanded = false;
        this.summary = outstandingBill.getOutstandingBillSummary();
    }

    @Override
    public int getViewType() {
        return R.layout.dashboard_paynow_card_layout;
    }

    @Override
    public String getTitle() {
        // An empty or null summary title falls back to the localized total outstanding title.
        final String title = summary.getTitle();
        return TextUtils.isEmpty(title)
                ? context.getString(R.string.paynow_dashboard_totaloutstanding_title)
                : title;
    }

    @Override
    public boolean isActionable() {
        return false;
    }

    @Override
    public void inflateContent(View content) {
        views = new PayNowCardViews(content);

        // When expanded, both container heights are zeroed so the card starts hidden until the
        // delayed action posted by bindCard runs.
        if (expanded) {
            // hide the card for the first animation
            ViewGroup.LayoutParams cardParams = holder.dataContainer.getLayoutParams();
            cardParams.height = 0;
            holder.dataContainer.setLayoutParams(cardParams);

            ViewGroup.LayoutParams rootParams = views.root.getLayoutParams();
            rootParams.height = 0;
            views.root.setLayoutParams(rootParams);
        }
        bindCard(expanded);
    }

    @Override
    public void update(BaseDataModel data) {
        bindCard(false);
    }

    public void bindCard(boolean isFirstLoad) {
        final OutstandingBillSummary billSummary = summary;
        // Without a summary nothing is bound, not even the colors or buttons.
        if (billSummary == null) {
            return;
        }
        // Initial expand animation to make the card visible
        if (isFirstLoad) {
            // Posts ActionRunnable2 with code 0 and this card on the root view, to run 200 ms
            // later.
            views.root.postDelayed(new ActionRunnable2(0, this), 200);
        }

        holder.dataContainer.setBackground(ContextColors.DrawableLoader.getDrawable(context, R.color.notification_error_card_color));
        holder.titleView.setTextColor(ContextColors.getColor(context, R.color.red));
        holder.titleView.setTypeface(holder.titleView.getTypeface(), Typeface.BOLD);

        holder.labelBadge.setVisibility(View.VISIBLE);

        final BillButton button = billSummary.getButton();
        final String positiveText = button != null && !TextUtils.isEmpty(button.getTitle())
                ? button.getTitle()
                : context.getString(R.string.paynow_dashboard_totaloutstanding_positive);
        final String neutralText = context.getString(R.string.paynow_dashboard_totaloutstanding_neutral);

        holder.subtitleView.setText(billSummary.getBill());
        holder.subtitleView.setVisibility(View.VISIBLE);

        // Details start hidden unless expanded, and a non-blank message below forces them visible;
        // for example message "Due soon" is shown, while a blank message with expanded false stays
        // GONE.
        views.detailsText.setVisibility(expanded ? View.VISIBLE : View.GONE);

        if (!SelfCareUtils.isBlank(billSummary.getMessage())) {
            views.detailsText.setVisibility(View.VISIBLE);
            views.detailsText.setText(billSummary.getMessage());
        }
        views.positiveText.setVisibility(View.VISIBLE);
        views.neutralText.setVisibility(View.VISIBLE);
        // The neutral button is only offered when a navigator exists; otherwise it is hidden again
        // right after being made visible above.
        if (listener != null) {
            views.neutralText.setVisibility(View.VISIBLE);
            views.neutralText.setText(neutralText);
            views.neutralText.setOnClickListener(new SectionActionClickHandler(3, this));
        } else {
            views.neutralText.setVisibility(View.GONE);
        }
        views.positiveText.setText(positiveText);
        views.positiveText.setOnClickListener(new DialogButtonClickListener(4, this));

        // A help article id of 0 counts as absent, and any null link in the chain skips the icon;
        // in that case the icon's visibility is not touched here.
        if (billSummary.getAction() != null
                && billSummary.getAction().getData() != null
                && billSummary.getAction().getData().getZendesk() != null
                && billSummary.getAction().getData().getZendesk().getNumericId() != 0) {
            long billId = billSummary.getAction().getData().getZendesk().getNumericId();
            holder.infoIcon.setVisibility(View.VISIBLE);
            holder.infoIcon.setOnClickListener(new BillDetailsClickListener(this, billId));
        }
        // Resizing comes last so it measures the final texts and visibilities.
        resizeToContent();
    }
}
