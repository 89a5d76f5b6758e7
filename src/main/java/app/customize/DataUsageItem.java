/*
 * A read-only list row that shows a label and a formatted amount, both in one colour resource. All
 * values are fixed in the constructor. createView reuses a recycled view only when its tag is this
 * row's holder, and update does nothing.
 */
package app.customize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dashboard.views.SectionItem;

import com.alsabex.api.model.account.UnitType;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.util.UnitFormatter;

public final class DataUsageItem extends SectionItem {

    public final Context context;
    public DataUsageViewHolder holder;
    public final double amount;
    public final UnitType unitType;
    public final String label;
    /**
     * A colour resource id, resolved to an actual colour each time the view is bound.
     */
    public final int colorRes;

    public DataUsageItem(Context context, String label, double amount, UnitType unitType, int colorRes) {
        this.context = context;
        this.amount = amount;
        this.unitType = unitType;
        this.label = label;
        this.colorRes = colorRes;
    }

    @Override
    public final int getViewType() {
        return R.layout.customize_data_list_item;
    }

    @Override
    public final View createView(View convertView, LayoutInflater layoutInflater, ViewGroup parentView) {
        if(convertView == null) {
            convertView = layoutInflater.inflate(R.layout.customize_data_list_item, parentView, false);
            convertView.setTag(this.holder = new DataUsageViewHolder(convertView));
        } else {
            Object tag = convertView.getTag();
            // A recycled view from another item type carries a different tag, so it is replaced by
            // a fresh inflation rather than cast.
            if(tag != null && tag instanceof DataUsageViewHolder) {
                this.holder = (DataUsageViewHolder)convertView.getTag();
            } else {
                convertView = layoutInflater.inflate(R.layout.customize_data_list_item, parentView, false);
                convertView.setTag(this.holder = new DataUsageViewHolder(convertView));
            }
        }

        this.holder.titleText.setText(this.label);
        // The unit type decides the formatting, for example kilobytes for data or seconds for
        // calls.
        String amountStr = UnitFormatter.formatUnit(this.amount, this.unitType);
        this.holder.valueText.setText(amountStr);
        int color = this.context.getResources().getColor(this.colorRes);
        this.holder.titleText.setTextColor(color);
        this.holder.valueText.setTextColor(color);
        return convertView;
    }

    @Override
    public final void update(BaseDataModel model) {
    }

    public final class DataUsageViewHolder {
        public final TextView titleText;
        public final TextView valueText;

        public DataUsageViewHolder(View convertView) {
            // The row is disabled and given no click listener, so tapping it does nothing.
            convertView.setEnabled(false);
            convertView.setOnClickListener((View.OnClickListener)null);
            this.titleText = (TextView)convertView.findViewById(zendesk.core.R.id.title);
            this.valueText = (TextView)convertView.findViewById(R.id.value);
        }
    }
}
