/*
 * Dashboard card for the current credit-cap bill, sharing the pay-now layout with the outstanding
 * card. Each inflation zeroes the card heights and binds with the first-load flag, so an expand of
 * the container and the content runs 200 ms later; update rebinds from the bill held since
 * construction. The positive button sends the bill text to the SecurityStore listener, the neutral
 * and update buttons ask the navigator for fragments, and the info icon opens a help article
 * behind a progress overlay.
 */
package actions;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import app.colors.ContextColors;
import app.zendesk.support.ZendeskRegistry;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.CreditCapBill;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.noncircles.ui.activity.ActionRunner;
import com.alsabex.selfcare.ui.dashboard.BaseCardView;
import navigation.FragmentNavigator;

public final class PayNowCurrentCard extends BaseCardView {

    public final CreditCapBill bill;
    public final FragmentNavigator paymentListener;
    /**
     * Receives the bill description when the pay button is tapped.
     */
    public final SecurityStore detailsListener;
    public PayNowCardViews views;

    public PayNowCurrentCard(Context context, CreditCapBill bill, FragmentNavigator paymentListener,
                             SecurityStore detailsListener) {
        super(context);
        this.bill = bill;
        this.paymentListener = paymentListener;
        this.detailsListener = detailsListener;
    }

    @Override
    public int getViewType() {
        return R.layout.dashboard_paynow_card_layout;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.paynow_dashboard_current_title);
    }

    @Override
    public boolean isActionable() {
        return false;
    }

    @Override
    public void inflateContent(View content) {
        views = new PayNowCardViews(content);

        // hide the card for the first animation
        ViewGroup.LayoutParams cardParams = holder.dataContainer.getLayoutParams();
        cardParams.height = 0;
        holder.dataContainer.setLayoutParams(cardParams);

        ViewGroup.LayoutParams rootParams = views.root.getLayoutParams();
        rootParams.height = 0;
        views.root.setLayoutParams(rootParams);

        bindCard(true);
    }

    @Override
    public void update(BaseDataModel data) {
        // The data argument is not used; only the bill captured in the constructor is shown.
        bindCard(false);
    }

    public void bindCard(boolean isFirstLoad) {
        // Initial expand animation to make the card visible
        if (isFirstLoad) {
            views.root.postDelayed(() -> {

                // Both views were zeroed in inflateContent, so both need expanding.
                animateExpand(holder.dataContainer, holder.dataContainer, -1);
                animateExpand(views.root, views.root, -1);

            }, 200);
        }

        holder.dataContainer.setBackground(ContextColors.DrawableLoader.getDrawable(context, R.color.notification_error_card_color));
        holder.titleView.setTextColor(ContextColors.getColor(context, R.color.red));
        holder.titleView.setTypeface(holder.titleView.getTypeface(), Typeface.BOLD);

        holder.labelBadge.setVisibility(View.VISIBLE);

        String positiveText = context.getString(R.string.paynow_dashboard_current_positive);
        String neutralText = context.getString(R.string.paynow_dashboard_current_neutral);

        // With no bill or no summary only the styling is applied; texts and click listeners keep
        // what they had.
        if (bill != null && bill.getCreditCapBillSummary() != null) {
            final String description = bill.getCreditCapBillSummary().getBill();

            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(description);

            views.detailsText.setText(R.string.paynow_dashboard_current_details);
            views.positiveText.setText(positiveText);
            // description is captured at bind time, so a tap sends the text shown then.
            views.positiveText.setOnClickListener(v -> detailsListener.onPayClicked(description));

            views.neutralText.setText(neutralText);
            // The neutral and update buttons carry the same label but request different fragment
            // types, 2004 and 2003.
            views.neutralText.setOnClickListener(
                    v -> paymentListener.createFragmentByType(2004, true));

            // The update view is optional in the layout, so findViewById may have returned null.
            if (views.updateText != null) {
                views.updateText.setText(neutralText);
                views.updateText.setOnClickListener(v -> paymentListener
                        .createFragmentByType(2003, true));
            }

            // Same rule as the outstanding card: a null link or an id of 0 leaves the icon
            // untouched.
            if (bill.getCreditCapBillSummary().getAction() != null
                    && bill.getCreditCapBillSummary().getAction().getData() != null
                    && bill.getCreditCapBillSummary().getAction().getData().getZendesk() != null
                    && bill.getCreditCapBillSummary().getAction().getData().getZendesk().getNumericId() != 0) {
                long billId = bill.getCreditCapBillSummary().getAction().getData().getZendesk().getNumericId();
                holder.infoIcon.setVisibility(View.VISIBLE);
                holder.infoIcon.setOnClickListener(v -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, 0);
                    builder.setView(R.layout.progressbar_overlay);
                    Dialog alertDialog = builder.create();
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                    ZendeskRegistry.getZendeskSupport()
                            .openArticle(context, billId, new ActionRunner(alertDialog, 1),
                                    new ActionRunnable(0, alertDialog));
                });
            }

        }
    }
}
