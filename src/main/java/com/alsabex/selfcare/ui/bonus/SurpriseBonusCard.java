/*
 * Dashboard card that lists the user's surprise bonuses. The constructor takes the list from the
 * screen data model. inflateContent builds the view holder and wraps the list in a
 * SurpriseBonusAdapter, and update repeats this with a new list. The adapter sorts the bonuses and
 * adds one SurpriseBonusItem section for each, all sharing the same action callback. The list view
 * is then passed to fitListViewHeight.
 */
package com.alsabex.selfcare.ui.bonus;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.alsabex.api.model.account.AvailableBonusModel;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.data.model.BonusScreenDataModel;
import com.alsabex.selfcare.ui.dashboard.BaseCardView;
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog;
import com.alsabex.selfcare.util.SelfCareUtils;
import com.alsabex.selfcare.util.ViewUtils;

import java.util.Collections;
import java.util.List;

import app.dashboard.views.SectionAdapter;

/**
 * Card to display surprise bonuses.
 */
public final class SurpriseBonusCard extends BaseCardView {

    // -------------------------------------------------------------------------------------------
    // Properties
    // -------------------------------------------------------------------------------------------

    public final CommonActionDialog.ActionCallback bonusListener;
    /**
     * Replaced wholesale by update, and the adapter sorts this same list object in place.
     */
    public List<AvailableBonusModel> bonusList;
    public SurpriseBonusViewHolder viewHolder;

    // -------------------------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------------------------

    public SurpriseBonusCard(final Context context, final BonusScreenDataModel dataModel, final CommonActionDialog.ActionCallback bonusListener) {
        super(context);
        this.bonusList = dataModel.surpriseBonusList;
        this.bonusListener = bonusListener;
    }

    // -------------------------------------------------------------------------------------------
    // Inherited methods
    // -------------------------------------------------------------------------------------------

    @Override
    public final int getViewType() {
        return R.layout.surprise_bonus_card_layout;
    }

    @Override
    public final String getTitle() {
        return context.getString(R.string.surprise_bonus_card_title);
    }

    @Override
    public final void inflateContent(final View contentView) {
        viewHolder = new SurpriseBonusViewHolder(contentView);
        final SurpriseBonusAdapter surpriseAdapter = new SurpriseBonusAdapter(context, bonusList, bonusListener);
        viewHolder.surpriseBonusListView.setAdapter(surpriseAdapter);
        ViewUtils.fitListViewHeight(viewHolder.surpriseBonusListView);
    }

    @Override public final boolean isActionable() {return false;}
    /**
     * Accepts only a BonusScreenDataModel, and null or any other type is ignored. A new adapter is
     * built on every call rather than refreshing the old one. viewHolder must already exist, so
     * update has to come after inflateContent.
     */
    @Override public final void update(final BaseDataModel dataModel) {
        if (null != dataModel && dataModel instanceof BonusScreenDataModel) {
            final BonusScreenDataModel bonusDataModel = (BonusScreenDataModel) dataModel;
            this.bonusList = bonusDataModel.surpriseBonusList;
            final SurpriseBonusAdapter surpriseAdapter = new SurpriseBonusAdapter(context, bonusList, bonusListener);
            viewHolder.surpriseBonusListView.setAdapter(surpriseAdapter);
            final ListView listView = viewHolder.surpriseBonusListView;
            ViewUtils.fitListViewHeight(listView);
        }
    }

    // -------------------------------------------------------------------------------------------
    // Inner classes
    // -------------------------------------------------------------------------------------------

    public final static class SurpriseBonusViewHolder {

        public final ListView surpriseBonusListView;

        public SurpriseBonusViewHolder(final View contentView) {
            // The cast assumes the view with id surprise_bonus_list is a ListView.
            surpriseBonusListView = (ListView) contentView.findViewById(R.id.surprise_bonus_list);
        }

    }

    /**
     * Builds all its sections once, in the constructor; a null or empty list yields an adapter
     * with no sections.
     */
    public final static class SurpriseBonusAdapter extends SectionAdapter {

        public SurpriseBonusAdapter(final Context context, final List<AvailableBonusModel> bonusModelList, final CommonActionDialog.ActionCallback dialogListener) {
            super(context);
            if (!SelfCareUtils.isNullOrEmpty(bonusModelList)) {
                // Sort bonuses by their natural ordering.
                Collections.sort(bonusModelList);
                for (final AvailableBonusModel bonusModel : bonusModelList) {
                    addSection(new SurpriseBonusItem(context, bonusModel, dialogListener));
                }
            }
        }

    }

}
