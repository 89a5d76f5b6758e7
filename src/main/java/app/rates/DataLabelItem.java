/*
 * Renders one DataLabel as a name-and-price row in a section list. createView inflates
 * rates_listitem or reuses a recycled view, keeps its LabelHolder both in the view's tag and in
 * the holder field, then bindLabel writes the label's title and rate into it. LabelHolder applies
 * the fixed row height, text size and colour when it is built, so those settings are applied once
 * per inflated view rather than on every bind.
 */
package app.rates;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.alsabex.selfcare.R;
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DataLabel;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.util.SelfCareUtils;
import com.alsabex.selfcare.util.ViewUtils;

import app.dashboard.views.SectionItem;
import logging.Logger2;

public final class DataLabelItem extends SectionItem {
    public final Context context;
    public LabelHolder holder;
    public final boolean highlight = false;
    public final DataLabel label;
    /**
     * Row height in dp; LabelHolder applies it only when it is above zero.
     */
    public final int minHeight = 24;
    public final String prefix = "";
    /**
     * Text size in sp for both text views; zero or less skips the size, colour and padding changes
     * in LabelHolder.
     */
    public final int textSize = 12;

    public final class LabelHolder {
        public final TextView nameView;
        public final TextView priceView;
        public final View root;

        public LabelHolder(View view) {
            this.root = view;
            this.nameView = (TextView) view.findViewById(R.id.rates_listitem_name);
            this.priceView = (TextView) view.findViewById(R.id.rates_litsitem_price);
            // getLayoutParams is non-null here because createView inflates with the parent and
            // attachToRoot false; the height becomes minHeight converted by ViewUtils.dpToPx, so
            // 24 gives a 24 dp row on any screen density.
            if (DataLabelItem.this.minHeight > 0) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = ViewUtils.dpToPx(DataLabelItem.this.context, DataLabelItem.this.minHeight);
                view.setLayoutParams(layoutParams);
            }
            if (DataLabelItem.this.textSize > 0) {
                TextView textView = this.nameView;
                textView.setTextSize((float) DataLabelItem.this.textSize);
                this.nameView.setTextColor(DataLabelItem.this.context.getResources().getColor(R.color.circlesText_01));
                TextView priceTextView = this.priceView;
                priceTextView.setTextSize((float) DataLabelItem.this.textSize);
                // Zeroes only the right padding; the other sides keep their inflated values.
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), 0, view.getPaddingBottom());
            }
        }
    }

    public DataLabelItem(Context context, DataLabel dataLabel) {
        this.context = context;
        this.label = dataLabel;
    }

    @Override // app.dashboard.views.SectionItem
    public final int getViewType() {
        return R.layout.rates_listitem;
    }

    @Override // app.dashboard.views.SectionItem
    public final View createView(View view, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // When no view is passed but a holder already exists, that holder's root is returned as it
        // is, without binding again.
        if (view == null) {
            LabelHolder labelHolder = this.holder;
            if (labelHolder == null) {
                view = layoutInflater.inflate(R.layout.rates_listitem, viewGroup, false);
                LabelHolder newHolder = new LabelHolder(view);
                this.holder = newHolder;
                view.setTag(newHolder);
                Logger2.tag("b").debug("getView called");
                bindLabel();
            }
        } else {
            // Recycled views are expected to carry the LabelHolder set at inflation, so any view
            // passed in must come from this same layout.
            this.holder = (LabelHolder) view.getTag();
            Logger2.tag("b").debug("getView called");
            bindLabel();
        }
        return this.holder.root;
    }

    @Override // app.dashboard.views.SectionItem
    public final void update(BaseDataModel baseDataModel) {
    }

    /**
     * Requires holder to be set by createView first. A non-empty prefix is joined as "prefix:
     * title", so prefix "Data" and title "Roaming" give "Data: Roaming"; the rate string goes to
     * the price view unchanged.
     */
    public final void bindLabel() {
        DataLabel dataLabel = this.label;
        String prettyActivityType = dataLabel.getTitle();
        if (!TextUtils.isEmpty(this.prefix)) {
            prettyActivityType = this.prefix + ": " + prettyActivityType;
        }
        this.holder.nameView.setText(prettyActivityType);
        this.holder.priceView.setText(dataLabel.getRate());
        // Highlighting switches the name to the typeface from getFontTypeface(true) and recolours
        // both texts; without it the colours set in LabelHolder stay.
        if (this.highlight) {
            this.holder.nameView.setTypeface(SelfCareUtils.getFontTypeface(true));
            this.holder.nameView.setTextColor(this.context.getResources().getColor(R.color.circlesText_01));
            this.holder.priceView.setTextColor(this.context.getResources().getColor(R.color.circlesText_01));
        }
    }
}
