package app.dashboard.boost;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;

import java.util.Date;

import app.boost.HistoryItem;
import app.dashboard.views.SectionItem;
import app.util2.ParseUtils;

/**
 * One row of the boost card's history list: the boost's title, subtitle, price and purchase date.
 * A history entry without a date carries 0, and its date line is hidden.
 */
public final class NotificationLaunchAction extends SectionItem {
    public final Context context;
    public final HistoryItem historyItem;
    public RowHolder holder;

    public NotificationLaunchAction(Context context, HistoryItem historyItem) {
        this.context = context;
        this.historyItem = historyItem;
    }

    @Override
    public final int getViewType() {
        return R.layout.dashboard_boost_history_item;
    }

    @Override
    public final void update(BaseDataModel data) {
    }

    @Override
    public final View createView(View view, LayoutInflater inflater, ViewGroup container) {
        // A recycled row hands its holder over through the tag and is bound with this entry.
        if (view == null) {
            View root = inflater.inflate(R.layout.dashboard_boost_history_item, container, false);
            this.holder = new RowHolder(root);
            root.setTag(this.holder);
        } else {
            this.holder = (RowHolder) view.getTag();
        }
        bindViews();
        return this.holder.root;
    }

    public final void bindViews() {
        this.holder.title.setText(this.historyItem.getTitle());
        String subtitle = this.historyItem.getSubtitle();
        this.holder.subtitle.setText(subtitle);
        this.holder.subtitle.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        this.holder.price.setText(this.historyItem.getPrice());
        long date = this.historyItem.getDate();
        if (date > 0) {
            this.holder.date.setText(ParseUtils.formatDate(new Date(date), false, "dd MMM yyyy"));
            this.holder.date.setVisibility(View.VISIBLE);
        } else {
            this.holder.date.setVisibility(View.GONE);
        }
    }

    public static final class RowHolder {
        public final View root;
        public final TextView title;
        public final TextView subtitle;
        public final TextView price;
        public final TextView date;

        public RowHolder(View root) {
            this.root = root;
            this.title = (TextView) root.findViewById(R.id.boost_history_title);
            this.subtitle = (TextView) root.findViewById(R.id.boost_history_subtitle);
            this.price = (TextView) root.findViewById(R.id.boost_history_price);
            this.date = (TextView) root.findViewById(R.id.boost_history_date);
        }
    }
}
