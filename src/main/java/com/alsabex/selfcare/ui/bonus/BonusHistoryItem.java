/*
 * Renders one row of the bonus history list. When asked for a view, the item inflates or reuses a
 * row layout, keeps its subviews in BonusItemViewHolder and fills them in updateViews from the
 * BonusHistoryModel given at construction. The icon is loaded from a fixed server URL plus the
 * bonus image id, with a per-type drawable as placeholder. Title, subtitle and data text fall back
 * from server fields to per-type string resources. A badge marks bonuses added after a stored
 * last-viewed time, which is read from NotificationPreference once, in the constructor. The
 * isReferral flag switches the row between referral text and general text.
 */
package com.alsabex.selfcare.ui.bonus;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.dashboard.views.SectionItem;
import app.network3.UrlBuilder;
import app.util2.ParseUtils;

import com.alsabex.api.model.account.BonusHistoryModel;
import com.alsabex.api.model.account.BonusType;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.di.GlideUtils;
import com.alsabex.selfcare.data.local.application.NotificationPreference;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.util.SelfCareUtils;
import com.alsabex.selfcare.util.UnitFormatter;

import java.util.Date;

public final class BonusHistoryItem extends SectionItem {
    /**
     * Built once when the class loads and shared by every row. updateViews appends the bonus image
     * id to it directly, with no separator added.
     */
    public static final String iconUrlPrefix;
    public final Context context;
    public final boolean isReferral;
    /**
     * Snapshots taken at construction, so later changes to the stored times don't reach an
     * existing item. updateViews compares against only the one matching isReferral.
     */
    public final Date lastViewedDate;
    public final Date referralsLastViewedDate;
    public final BonusHistoryModel bonusModel;
    /**
     * Reassigned on every createView call, so it points at whichever row view this item was last
     * bound to. updateViews writes through it and needs it set first.
     */
    public BonusItemViewHolder holder;

    static {
        iconUrlPrefix = new UrlBuilder().buildUrl("api/v3/res/account/addon/bonus/history/item/icon/", true, true);
    }

    public BonusHistoryItem(Context context, BonusHistoryModel bonusModel, boolean isReferral) {
        this.context = context;
        this.bonusModel = bonusModel;
        this.isReferral = isReferral;
        NotificationPreference preference = NotificationPreference.getInstance();
        lastViewedDate = new Date(preference.getLong("bonus_history_last_viewed"));
        referralsLastViewedDate = new Date(preference.getLong("bonus_history_referrals_last_viewed"));
    }

    /**
     * Maps a bonus type to the local drawable used as the Glide placeholder while the server icon
     * loads. Both install types share one app icon. The other type, plus any type not listed here,
     * gets the others icon; that includes null, because only == is used.
     */
    public static int getBonusIconRes(BonusType bonusType) {
        int iconRes;
        if (bonusType == BonusType.birthday) {
            iconRes = R.drawable.ic_bonus_history_birthday;
        } else if (bonusType == BonusType.referral) {
            iconRes = R.drawable.ic_bonus_history_referral;
        } else if (bonusType == BonusType.promo) {
            iconRes = R.drawable.ic_bonus_history_promo;
        } else if (bonusType == BonusType.promo_zalora) {
            iconRes = R.drawable.ic_bonus_history_promo_zalora;
        } else if (bonusType == BonusType.promo_nrod) {
            iconRes = R.drawable.ic_bonus_history_promo_nrod;
        } else if (bonusType == BonusType.promo_grab) {
            iconRes = R.drawable.ic_bonus_history_promo_grab;
        } else if (bonusType == BonusType.promo_grab_rewards) {
            iconRes = R.drawable.ic_bonus_history_promo_grab_rewards;
        } else if (bonusType == BonusType.promo_national_day) {
            iconRes = R.drawable.ic_bonus_history_promo_national_day;
        } else if (bonusType == BonusType.surprise) {
            iconRes = R.drawable.ic_bonus_history_surprise;
        } else if (bonusType == BonusType.loyalty) {
            iconRes = R.drawable.ic_bonus_history_loyalty;
        } else if(bonusType == BonusType.portin) {
            iconRes = R.drawable.ic_bonus_history_porting;
        } else if(bonusType == BonusType.selfcare_install || bonusType == BonusType.gentwo_install) {
            iconRes = R.drawable.ic_bonus_history_app;
        }  else if (bonusType == BonusType.other) {
            iconRes = R.drawable.ic_bonus_history_others;
        }  else if (bonusType == BonusType.promo_lazada) {
            iconRes = R.drawable.ic_bonus_history_promo_lazada;
        }  else if (bonusType == BonusType.promo_contract_buster) {
            iconRes = R.drawable.ic_contract_buster;
        }   else if (bonusType == BonusType.promo_gumtree) {
            iconRes = R.drawable.ic_bonus_history_promo_gumtree;
        }   else if (bonusType == BonusType.promo_new_year) {
            iconRes = R.drawable.ic_bonus_history_promo_new_year;
        }   else if (bonusType == BonusType.promo_uber_driver) {
            iconRes = R.drawable.ic_bonus_history_uber_drivre;
        }
        else {
            iconRes = R.drawable.ic_bonus_history_others;
        }

        return iconRes;
    }

    @Override
    public final int getViewType() {
        return R.layout.bonus_history_list_item;
    }

    @Override
    public final View createView(View convertView, LayoutInflater inflater, ViewGroup parent) {
         // When there is no recycled view, a new view is inflated and bound, since an earlier
         // view of this row may since have been recycled to another row.
         if (convertView == null) {
            View view = inflater.inflate(R.layout.bonus_history_list_item, parent, false);
            holder = new BonusItemViewHolder(view);
            view.setTag(holder);
            updateViews();
        } else {
            // A recycled view must carry the BonusItemViewHolder tag set when it was inflated; any
            // other tag makes this cast fail.
            holder = (BonusItemViewHolder) convertView.getTag();
            updateViews();
        }

        return holder.itemView;
    }

    /**
     * Does nothing: this item never changes its model after construction.
     */
    @Override
    public final void update(BaseDataModel model) {
    }

    /**
     * Builds the row's secondary text. By default it is metadata1 upper-cased, or an empty string
     * when metadata1 is null; e.g. "abc" gives "ABC". Referral uses the raw metadata1, run through
     * c_2.h when non-empty, and can return null. Loyalty formats metadata1 into a resource,
     * substituting "6" when it is empty. The two install types ignore metadata and return fixed
     * resources.
     */
    public final String getSubtitle(BonusType bonusType) {
        String metaData = (bonusModel.metadata1 != null ? bonusModel.metadata1.toUpperCase() : "" );
        if (bonusType == BonusType.referral) {
            metaData = bonusModel.metadata1;
            if (metaData != null && metaData.length() != 0) {
                metaData = androidx.compose.foundation.contextmenu.c_2.h(metaData);
            }
        } else if (bonusType == BonusType.loyalty) {
            metaData = bonusModel.metadata1;
            if (TextUtils.isEmpty(metaData)) {
                metaData = "6";
            }
            metaData = context.getString(R.string.bonus_history_loyalty_subtitle, metaData);
        } else if (bonusType == BonusType.selfcare_install) {
            metaData = context.getString(R.string.bonus_history_app_circlescare_subtitle);
        } else if (bonusType == BonusType.gentwo_install) {
            metaData = context.getString(R.string.bonus_history_app_circlestalk_subtitle);
        }
        return metaData;
    }

    /**
     * Binds the model into the current holder. Call it only after createView has set holder, since
     * every step writes to its views.
     */
    public final void updateViews() {
        BonusType bonusType = bonusModel.bonusType;
        Uri imageUri = Uri.parse(iconUrlPrefix + bonusModel.bonusImageId);
        GlideUtils.getViewRequestManager(holder.bonusImage)
                .load(imageUri).placeholder(getBonusIconRes(bonusType)).into(holder.bonusImage);
        // Referral rows take their title from getSubtitle(referral), that is from metadata1,
        // whatever their type. Other rows prefer the server's bonusTitle and fall back to a
        // per-type resource only when it is empty. The two install types share one title, and
        // unlisted types get the other title.
        String bonusTitle = isReferral ? getSubtitle(BonusType.referral) :  !TextUtils.isEmpty(bonusModel.bonusTitle) ? bonusModel.bonusTitle :
                bonusType == BonusType.birthday ? context.getString(R.string.bonus_history_birthday_title): bonusType == BonusType.referral ?
                        context.getString(R.string.bonus_history_referral_title) : bonusType == BonusType.surprise ?
                        context.getString(R.string.bonus_history_surprise_title) : bonusType == BonusType.promo ?
                        context.getString(R.string.bonus_history_promo_title) : bonusType == BonusType.promo_zalora ?
                        context.getString(R.string.bonus_history_promo_zalora_title): bonusType == BonusType.promo_grab ?
                        context.getString(R.string.bonus_history_promo_grab_title) : bonusType == BonusType.promo_grab_rewards ?
                        context.getString(R.string.bonus_history_promo_grab_rewards_title) : bonusType == BonusType.promo_nrod ?
                        context.getString(R.string.bonus_history_promo_nrod) : bonusType == BonusType.promo_national_day ?
                        context.getString(R.string.bonus_history_promo_national_day_title) : bonusType == BonusType.loyalty ?
                        context.getString(R.string.bonus_history_loyalty_title) : bonusType == BonusType.portin  ?
                        context.getString(R.string.bonus_history_portin_title) : bonusType == BonusType.selfcare_install ?
                        context.getString(R.string.bonus_history_app_activation_title) : bonusType == BonusType.gentwo_install ?
                        context.getString(R.string.bonus_history_app_activation_title) : bonusType == BonusType.other ?
                        context.getString(R.string.bonus_history_other_title) : bonusType == BonusType.promo_lazada ?
                        context.getString(R.string.bonus_history_promo_lazada) : bonusType == BonusType.promo_contract_buster ?
                        context.getString(R.string.bonus_history_contract_buster_title)  : bonusType == BonusType.promo_gumtree ?
                        context.getString(R.string.bonus_history_promo_gumtree) : bonusType == BonusType.promo_new_year ?
                        context.getString(R.string.bonus_history_promo_new_year) : bonusType == BonusType.promo_uber_driver ?
                        context.getString(R.string.bonus_history_promo_uber_driver):
                        context.getString(R.string.bonus_history_other_title);
        holder.titleText.setText(bonusTitle);

        // The badge shows only when the bonus was added strictly after the relevant last-viewed
        // time; an equal timestamp hides it. bonusAddedDate must be non-null here.
        if ((isReferral && bonusModel.bonusAddedDate.compareTo(referralsLastViewedDate) > 0) ||
                (!isReferral && bonusModel.bonusAddedDate.compareTo(lastViewedDate) > 0)){
            holder.badgeImage.setVisibility(View.VISIBLE);
        } else {
            holder.badgeImage.setVisibility(View.GONE);
        }
        String subtitle = isReferral ? context.getString(R.string.bonus_history_list_referrals_added_on,
                ParseUtils.formatDate(bonusModel.bonusAddedDate,
                        false, "dd/MM/yyyy")): getSubtitle(bonusType);

        // Visibility is decided before the expiry override below. Either a non-empty subtitle or
        // an expiry date is enough, so a row with only an expiry still shows the line.
        holder.subtitleText.setVisibility(!TextUtils.isEmpty(subtitle) || bonusModel.bonusExpiryDate != null ? View.VISIBLE : View.GONE);

        // An expiry date replaces the subtitle entirely, including the referral added-on text,
        // rather than being appended to it.
        if (bonusModel.bonusExpiryDate != null) {
            subtitle = context.getString(R.string.bonus_history_list_expiry, ParseUtils
                    .formatDate(bonusModel.bonusExpiryDate, false, "dd/MM/yyyy"));
        }
        holder.subtitleText.setText(subtitle);

        // With no bonusData the label is still set, formatted with an empty amount.
        String dataAmount = "";
        if (bonusModel.bonusData != null) {
            dataAmount = UnitFormatter.formatUnit(bonusModel.bonusData.getAmount(),
                    bonusModel.bonusData.getUnit());
            // The asterisk marks leaderboard-included bonuses; e.g. an amount formatted as "1GB"
            // becomes "1GB*".
            dataAmount = bonusModel.leaderboardIncluded ? dataAmount + "*"
                    : dataAmount;
        }
        String dataText = context.getString(R.string.added_data_label, dataAmount);
        holder.dataText.setText(dataText);
    }

    /**
     * Caches the row's subviews so a recycled view is bound without repeating the view lookups.
     * Instances live in the row view's tag.
     */
    public static final class BonusItemViewHolder {
        public final View itemView;
        public final ImageView bonusImage;
        public final ImageView badgeImage;
        public final TextView titleText;
        public final TextView subtitleText;
        public final TextView dataText;

        public BonusItemViewHolder(View view) {
            itemView = view;
            bonusImage = (ImageView) itemView.findViewById(R.id.bonus_image);
            badgeImage = (ImageView) itemView.findViewById(R.id.bonus_history_list_item_notification_badge);
            titleText = (TextView) itemView.findViewById(R.id.bonus_title);
            subtitleText = (TextView) itemView.findViewById(R.id.bonus_subtitle);
            dataText = (TextView) itemView.findViewById(R.id.bonus_data);
            // The title typeface is set once per inflated view, not per bind, since it doesn't
            // depend on the model.
            titleText.setTypeface(SelfCareUtils.getFontTypeface(true));
        }
    }
}
