package com.alsabex.selfcare.ui.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;

import app.dashboard.views.SectionItem;

/**
 * A banner card telling a Golden Circle member that their membership benefits apply to the
 * plan shown below it. Its texts are fixed, so data updates change nothing.
 */
public final class GoldenCircleBannerCard extends SectionItem {
    public final Context context;

    public GoldenCircleBannerCard(Context context) {
        this.context = context;
    }

    @Override
    public final int getViewType() {
        // The layout id doubles as the view type, so banners share recycled views.
        return R.layout.golden_circle_banner_card;
    }

    @Override
    public final void update(BaseDataModel data) {
    }

    @Override
    public final View createView(View view, LayoutInflater inflater, ViewGroup container) {
        if (view == null) {
            view = inflater.inflate(R.layout.golden_circle_banner_card, container, false);
        }
        return view;
    }
}
