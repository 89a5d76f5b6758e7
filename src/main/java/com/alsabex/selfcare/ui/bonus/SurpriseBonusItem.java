/*
 * One row in the surprise bonus list. createView inflates or reuses a row view, keeps a
 * SurpriseBonusItemViewHolder in its tag and binds the bonus into it. bindContent fills in the
 * expiry subtitle and the data amount, and makes the amount clickable. A tap either shows the
 * account info dialog or opens an action dialog. In that dialog, primaryListener is a
 * ReplaceBundleAction for this bonus's id and primaryAction is a BonusActivateRunnable over this
 * item.
 */
package com.alsabex.selfcare.ui.bonus;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.action.ReplaceBundleAction;
import com.alsabex.api.model.account.AvailableBonusModel;
import com.alsabex.api.model.account.BasicDataModel;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.ui.dialog.AppDialogs;
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog;
import com.alsabex.selfcare.util.SelfCareUtils;
import com.alsabex.selfcare.util.UnitFormatter;

import java.util.Date;

import app.dashboard.views.SectionItem;

public final class SurpriseBonusItem extends SectionItem {

    /**
     * Holds the row currently showing this item, and is replaced when a recycled view is passed
     * in.
     */
    public SurpriseBonusItemViewHolder itemHolder;

    public final AvailableBonusModel bonusModel;
    public final CommonActionDialog.ActionCallback dialogListener;
    public final Context context;

    public SurpriseBonusItem(final Context context, final AvailableBonusModel dataModel, final CommonActionDialog.ActionCallback dialogListener) {
        this.context = context;
        this.bonusModel = dataModel;
        this.dialogListener = dialogListener;
    }

    /**
     * With no recycled view, a row is inflated and bound only on the first call, and later calls
     * return the cached row without rebinding. With a recycled view, that view's holder is adopted
     * and this bonus is bound into it, so the returned view is the recycled one.
     */
    @Override
    public final View createView(final View convertView, final LayoutInflater inflater, final ViewGroup parent) {
        final View convertView1 = convertView;
        if (convertView1 == null) {
            if (itemHolder == null) {
                final View contentView = inflater.inflate(R.layout.surprise_bonus_list_item, parent, false);
                itemHolder = new SurpriseBonusItemViewHolder(contentView);
                // The tag is how a later call, with this view as convertView, finds its holder.
                contentView.setTag(itemHolder);
                bindContent();
            }
        } else {
            itemHolder = (SurpriseBonusItemViewHolder) convertView1.getTag();
            bindContent();
        }
        return itemHolder.rootView;
    }

    @Override
    public final void update(final BaseDataModel dataModel) {
    }

    @Override
    public final int getViewType() {
        return R.layout.surprise_bonus_list_item;
    }

    public final void bindContent() {
        itemHolder.titleView.setText(R.string.surprise_bonus_item_title);
        final Date expiryDate = bonusModel.expiryDate;
        // Without an expiry date the subtitle stays empty and is hidden rather than shown blank.
        String subTitle = "";
        if (expiryDate != null) {
            subTitle = context.getString(R.string.surprise_bonus_item_subtitle, SelfCareUtils.formatDayMonth(expiryDate));
        }
        itemHolder.subtitleView.setText(subTitle);
        itemHolder.subtitleView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);

        final BasicDataModel dataModel = bonusModel.dataModel;
        // Falls back to the not-available string when the bonus has no data model, and either
        // result is inserted into the added_data_label string.
        final String title = null != dataModel
                ? UnitFormatter.formatUnit(dataModel.getAmount(), dataModel.getUnit())
                : context.getString(R.string.not_available);
        final String dataText = context.getString(R.string.added_data_label, title);
        itemHolder.dataView.setText(dataText);
        // Each bind sets a new click listener, replacing the one from the row's previous item, so
        // a recycled row acts on the bonus it currently shows.
        itemHolder.dataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final BonusActivateRunnable activationAction = new BonusActivateRunnable(SurpriseBonusItem.this);
                final String bundleId = bonusModel.bonusId;
                final Date dialogExpiryDate = bonusModel.expiryDate;
                final String dialogDescription = context.getString(R.string.surprise_bonus_use_now_description,
                        null != dialogExpiryDate ? SelfCareUtils.formatDayMonth(dialogExpiryDate) : context.getString(R.string.not_available));
                final String dialogTitle = context.getString(R.string.surprise_bonus_dialog_title);
                // When this check is true, no action dialog opens and the bonus cannot be
                // activated from this row; only the account info dialog appears.
                if (AppDialogs.isCirclesAccountActive()) {
                    AppDialogs.showAccountInfoDialog(context);
                } else {
                    CommonActionDialog.DialogConfig config = new CommonActionDialog.DialogConfig();
                    config.primaryListener = new ReplaceBundleAction(bundleId);
                    config.title = dialogTitle;
                    config.description = dialogDescription;
                    config.priceText = "";
                    config.actionText = "";
                    config.showShareAction = true;
                    config.toolbarColorRes = R.color.white;
                    config.closeIconRes = R.drawable.ic_close_dark;
                    config.textColorRes = R.color.circlesText_01;
                    // When run, this runnable calls dialogListener and logs the activation event.
                    config.primaryAction = activationAction;
                    config.buttonBackgroundRes = R.drawable.selector_button_green;
                    config.buttonTextColorRes = R.color.green;
                    config.buttonText = context.getString(R.string.birthday_bonus_dialog_confirm);
                    config.launch(context);
                }
            }
        });
    }

    public final class SurpriseBonusItemViewHolder {

        public final View rootView;
        public final TextView titleView;
        public final TextView subtitleView;
        public final TextView dataView;

        public SurpriseBonusItemViewHolder(final View contentView) {
            rootView = contentView;
            final ImageView imageView = (ImageView) contentView.findViewById(R.id.bonus_image);
            titleView = (TextView) contentView.findViewById(R.id.bonus_title);
            subtitleView = (TextView) contentView.findViewById(R.id.bonus_subtitle);
            dataView = (TextView) contentView.findViewById(R.id.bonus_data);
            // The title is the only view given this typeface.
            titleView.setTypeface(SelfCareUtils.getFontTypeface(true));
        }
    }
}
