/*
 * Shows one RateItemModel as a dashboard card: a title with an optional numeric prefix, an
 * optional subtitle, an optional headline price and a RecyclerView listing each RateModel as a
 * name-and-price row. inflateContent binds the card once its view exists, RateListAdapter fills
 * rows on demand, and both format prices through formatPrice, which resolves unit labels and
 * localized strings from cardContext. Expanding opens a dialog with the item's title and subtitle.
 */
package app.rates;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.api.model.account.PriceModel;
import com.alsabex.api.model.account.RateItemModel;
import com.alsabex.api.model.account.RateModel;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.ui.dashboard.BaseCardView;
import com.alsabex.selfcare.ui.dialog.CustomDialog;
import com.alsabex.selfcare.util.UnitFormatter;

import java.util.List;

public final class RateItemCard extends BaseCardView {
    public final RateItemModel item;
    /**
     * Starts as the constructor's context and is replaced by the RecyclerView parent's context
     * whenever a row view is created; formatPrice reads strings from whichever is current.
     */
    public Context cardContext;
    public CardHolder cardHolder;

    public final class CardHolder {
        public final RecyclerView ratesList;
        public final TextView titleView;
        public final TextView dataRateView;
        public final TextView subtitleView;

        public CardHolder(View view) {
            this.ratesList = (RecyclerView) view.findViewById(R.id.rates_recycler_view);
            this.titleView = (TextView) view.findViewById(R.id.rates_title);
            this.dataRateView = (TextView) view.findViewById(R.id.rates_data_rate);
            this.subtitleView = (TextView) view.findViewById(R.id.rates_subtitle);
        }
    }

    public final class RateListAdapter extends RecyclerView.Adapter {
        /**
         * Holds the model's own list reference rather than a copy; the adapter is only built when
         * that list is non-null.
         */
        public final List<RateModel> rates;

        public RateListAdapter(RateItemModel rateItemModel) {
            this.rates = rateItemModel.rateModelList;
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final int getItemCount() {
            return this.rates.size();
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // The cast holds because onCreateViewHolder only returns RateRowHolder.
            RateRowHolder rateRowHolder = (RateRowHolder) viewHolder;
            rateRowHolder.nameView.setText(this.rates.get(i).title);
            RateModel rateModel = this.rates.get(i);
            String formatPrice = RateItemCard.this.formatPrice(rateModel);
            rateRowHolder.priceView.setText(formatPrice);
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Context context = viewGroup.getContext();
            RateItemCard.this.cardContext = context;
            // Rows use the same layout and view ids as DataLabelItem rows.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rates_listitem, viewGroup, false);
            return new RateRowHolder(view);
        }
    }

    public final class RateRowHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView priceView;

        public RateRowHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.rates_listitem_name);
            this.priceView = (TextView) view.findViewById(R.id.rates_litsitem_price);
        }
    }

    public RateItemCard(Context context, RateItemModel rateItemModel) {
        super(context);
        this.cardContext = context;
        this.item = rateItemModel;
    }

    @Override // com.alsabex.selfcare.ui.dashboard.BaseCardView
    public final void inflateContent(View view) {
        this.cardHolder = new CardHolder(view);
        new RateRowHolder(view);
        RateItemModel rateItemModel = this.item;
        // Without a rate list the RecyclerView gets neither a layout manager nor an adapter and
        // shows no rows.
        if (rateItemModel.rateModelList != null) {
            RateListAdapter rateListAdapter = new RateListAdapter(rateItemModel);
            this.cardHolder.ratesList.setLayoutManager(new LinearLayoutManager(this.cardContext));
            this.cardHolder.ratesList.setAdapter(rateListAdapter);
        }
        // Title "Malaysia" with prefix 60 becomes "Malaysia (+60)"; a prefix of 0 leaves the title
        // bare.
        if (this.item.prefix != 0) {
            this.cardHolder.titleView.setText(this.item.title + " (+" + this.item.prefix + ")");
        } else {
            this.cardHolder.titleView.setText(this.item.title);
        }
        String subtitle = this.item.subtitle;
        // Visibility 8 is View.GONE and 0 is View.VISIBLE, so a null or empty subtitle takes no
        // space.
        if (subtitle == null || subtitle.length() <= 0) {
            this.cardHolder.subtitleView.setVisibility(8);
        } else {
            this.cardHolder.subtitleView.setVisibility(0);
            this.cardHolder.subtitleView.setText(this.item.subtitle);
        }
        // The headline price uses the same formatting as the rows; the early return keeps the hide
        // step below from running.
        if (this.item.price != null) {
            this.cardHolder.dataRateView.setVisibility(0);
            this.cardHolder.dataRateView.setText(formatPrice(this.item.price));
            return;
        }
        this.cardHolder.dataRateView.setVisibility(8);
    }

    /**
     * Builds "<signed price> <unit label>". Minute and SMS units map to localized per-unit
     * strings, matched case-sensitively apart from the two SMS spellings; any other unit becomes
     * "/unit", and a null or empty unit gives an empty label. When the price is null or not
     * exactly zero, the formatter's "N/A" becomes the localized not-applicable text and its "FREE"
     * becomes an empty string. Formatted "$0.15" with unit "MB" gives "$0.15 /MB".
     */
    public final String formatPrice(RateModel rateModel) {
        String formatSignedPrice = UnitFormatter.formatSignedPrice(rateModel.price, true);
        String unitLabel = "";
        if (!TextUtils.isEmpty(rateModel.unit)) {
            if (rateModel.unit.equals("minutes") || rateModel.unit.equals("minute") || rateModel.unit.equals("min")) {
                unitLabel = this.cardContext.getString(R.string.quantity_type_per_minutes);
            } else if (rateModel.unit.equals("sms") || rateModel.unit.equals("SMS")) {
                unitLabel = this.cardContext.getString(R.string.quantity_type_per_sms);
            } else {
                unitLabel = "/" + rateModel.unit;
            }
        }
        PriceModel price = rateModel.price;
        // A value of exactly 0.0 skips the formatter output entirely; any other value, or a null
        // price, uses it.
        if (price == null || price.getValue() != 0.0d) {
            return !formatSignedPrice.equals("N/A") ? !formatSignedPrice.equals("FREE") ? formatSignedPrice + " " + unitLabel : "" : this.cardContext.getString(R.string.not_applicable);
        }
        // A zero price is shown as free unless its actual value is unknown
        return Double.isNaN(rateModel.price.getActualValue()) ? this.cardContext.getString(R.string.not_applicable) : this.cardContext.getString(R.string.free);
    }

    @Override // com.alsabex.selfcare.ui.dashboard.BaseCardView
    public final void update(BaseDataModel baseDataModel) {
    }

    @Override // com.alsabex.selfcare.ui.dashboard.BaseCardView
    public final boolean hidesHeader() {
        return true;
    }

    @Override // com.alsabex.selfcare.ui.dashboard.BaseCardView
    public final int getViewType() {
        return R.layout.rates_cardview;
    }

    @Override // com.alsabex.selfcare.ui.dashboard.BaseCardView
    public final boolean isActionable() {
        return false;
    }

    @Override // com.alsabex.selfcare.ui.dashboard.BaseCardView
    public final boolean isExpandable() {
        return false;
    }

    @Override // com.alsabex.selfcare.ui.dashboard.BaseCardView
    public final boolean isHeaderClickable() {
        return false;
    }

    @Override // com.alsabex.selfcare.ui.dashboard.BaseCardView
    public final void setExpanded(boolean expanded) {
        // The expanded flag is ignored: every call opens a new dialog through cardContext with the
        // item's title and subtitle, and this method leaves the card's own state unchanged.
        CustomDialog.CustomDialogData customDialogData = new CustomDialog.CustomDialogData();
        RateItemModel rateItemModel = this.item;
        customDialogData.description = rateItemModel.subtitle;
        customDialogData.title = rateItemModel.title;
        customDialogData.launch(this.cardContext);
    }

    @Override // com.alsabex.selfcare.ui.dashboard.BaseCardView
    public final int getIconResId() {
        return R.drawable.ic_faq;
    }

    @Override // com.alsabex.selfcare.ui.dashboard.BaseCardView
    public final String getTitle() {
        return null;
    }
}
