/*
 * A single history row that sums up all referrals: a count label, the total bonus data, a badge
 * for new referrals and an icon. BonusHistoryAdapter creates it with precomputed totals.
 * createView binds those values on each call and installs a ReferralItemClickListener, so a tap
 * opens the referral history through hostListener. update ignores incoming data, so the row only
 * changes when a new item is built.
 */
package com.alsabex.selfcare.ui.bonus;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.dashboard.views.SectionItem;

import com.alsabex.api.model.account.BonusType;
import com.alsabex.api.model.account.UnitType;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.di.GlideUtils;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.ui.fragment.BonusFragment;
import com.alsabex.selfcare.util.SelfCareUtils;
import com.alsabex.selfcare.util.UnitFormatter;

import java.util.ArrayList;
import java.util.List;

public final class ReferralTotalItem extends SectionItem {
        @Override
        public int getViewType() {
            return R.layout.bonus_history_list_item_total_referrals;
        }

        /**
         * Recycled views reuse their tagged holder; viewHolder is overwritten on each call and so
         * refers to the view bound last.
         */
        @Override
        public View createView(View convertView, LayoutInflater inflater, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bonus_history_list_item_total_referrals, parent, false);
                viewHolder = new ReferralTotalViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ReferralTotalViewHolder)convertView.getTag();
            }

            // The count comes from the list size, passed as a string; for example three referrals
            // format the label with "3".
            String label = adapter.context.getString(R.string.bonus_history_list_referrals, String.valueOf(referrals.size()));
            viewHolder.label.setText(label);
            viewHolder.label.setTypeface(SelfCareUtils.getFontTypeface(true));

            // totalData is formatted as kilobytes, with a leading plus sign and a trailing
            // asterisk.
            String bonusString = "+ " + UnitFormatter.formatUnit(totalData, UnitType.kilobyte) + " *";
            viewHolder.bonusData.setText(bonusString);

            // The badge shows only when newReferrals is positive; at zero it is set to GONE and
            // takes no space.
            if (newReferrals > 0) {
                viewHolder.badgeCount.setVisibility(View.VISIBLE);
                String toremove = String.valueOf(newReferrals);
                String label2 = adapter.context.getString(R.string.bonus_history_list_referrals_new_label, new Object[]{toremove});
                viewHolder.badgeCount.setText(label2);
            } else {
                viewHolder.badgeCount.setVisibility(View.GONE);
            }
            // With an empty prefix, url stays null and is still passed to load; the placeholder is
            // the referral bonus icon.
            String url = null;
            if (!TextUtils.isEmpty(BonusHistoryItem.iconUrlPrefix)) {
                url = BonusHistoryItem.iconUrlPrefix + bonusImageId;
            }
            GlideUtils.with(viewHolder.image).load(url)
                            .placeholder(BonusHistoryItem.getBonusIconRes(BonusType.referral))
                            .into(viewHolder.image);
            // A fresh listener tied to this item is set on each bind.
            viewHolder.root.setOnClickListener(new ReferralItemClickListener(ReferralTotalItem.this));
            return viewHolder.root;
        }

        @Override
        public void update(BaseDataModel data) {

        }

        /**
         * Displayed referral total as computed by BonusHistoryAdapter, formatted as kilobytes.
         */
        public final int totalData;
        /**
         * Number of referrals added after the last-viewed time; drives the badge.
         */
        public final int newReferrals;
        /**
         * The referral list handed to openReferralHistory on click.
         */
        public final List referrals;
        public final String bonusImageId;
        public final BonusFragment.ReferralHistoryListener hostListener;
        public ReferralTotalViewHolder viewHolder;
        /**
         * Used only for its context when loading strings.
         */
        public final BonusCardView.BonusHistoryAdapter adapter;

        public ReferralTotalItem(final BonusCardView.BonusHistoryAdapter adapter2, final ArrayList arrayList, final int totalData, final int newReferrals, final String bonusImageId, final BonusFragment.ReferralHistoryListener hostListener) {
            super();
            this.adapter = adapter2;
            this.referrals = arrayList;
            this.totalData = totalData;
            this.newReferrals = newReferrals;
            this.bonusImageId = bonusImageId;
            this.hostListener = hostListener;
        }

        /**
         * Inner holder; root is the inflated row that createView returns.
         */
        public final class ReferralTotalViewHolder {
            public final View root;
            public final TextView bonusData;
            public final TextView label;
            public final ImageView image;
            public final TextView badgeCount;

            public ReferralTotalViewHolder(final View view) {
                super();
                this.label = (TextView)view.findViewById(R.id.bonus_history_list_item_total_referrals_label);
                this.bonusData = (TextView)view.findViewById(R.id.bonus_history_list_item_total_referrals_bonus_data);
                this.image = (ImageView)view.findViewById(R.id.bonus_history_list_item_total_referrals_image);
                this.badgeCount = (TextView)view.findViewById(R.id.bonus_history_list_item_total_referrals_notification_badge_count);
                this.root = view;
            }
        }
    }
