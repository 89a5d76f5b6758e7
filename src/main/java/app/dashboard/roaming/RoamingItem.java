/*
 * Renders one roaming section: an icon, a title and a nested list with one row per data label.
 * createView inflates and binds the row layout once, returns that view again when asked without a
 * recycled view, and rebinds when handed a recycled view, whose tag carries its holder.
 */
package app.dashboard.roaming;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DataLabel;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.util.SelfCareUtils;
import com.alsabex.selfcare.util.ViewUtils;

import java.util.List;

import app.dashboard.views.SectionAdapter;
import app.dashboard.views.SectionItem;
import app.rates.DataLabelItem;

public final class RoamingItem extends SectionItem {
    public final Context context;

    public ItemHolder holder;

    public final int iconRes;

    public final List<DataLabel> labels;

    public final int titleRes;

    public RoamingItem(Context context, int iconRes, int titleRes, List<DataLabel> labels) {
        this.context = context;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.labels = labels;
    }

    @Override
    public final int getViewType() {
        return R.layout.dashboard_roaming_item_layout;
    }

    /**
     * Content comes only from the constructor; data updates are ignored.
     */
    @Override
    public final void update(BaseDataModel data) {
    }

    @Override
    public final View createView(View view, LayoutInflater inflater, ViewGroup container) {
        // With no recycled view and a holder already present, the earlier root is returned without
        // rebinding; a recycled view must have been created here, because its tag is cast to
        // ItemHolder.
        if (view == null) {
            ItemHolder itemHolder = this.holder;
            if (itemHolder == null) {
                View root = inflater.inflate(R.layout.dashboard_roaming_item_layout, container, false);
                this.holder = new ItemHolder(root);
                // A later call that hands back this view as the recycled one finds its child views
                // through this tag.
                root.setTag(this.holder);
                bindViews();
            }
        } else {
            this.holder = (ItemHolder) view.getTag();
            bindViews();
        }
        return this.holder.root;
    }

    public final void bindViews() {
        // A resource id of 0 or below skips the icon, and the title check below works the same
        // way, so a recycled view keeps what it showed before.
        if (this.iconRes > 0) {
            this.holder.icon.setImageResource(this.iconRes);
        }
        if (this.titleRes > 0) {
            this.holder.title.setText(this.titleRes);
        }
        List<DataLabel> list = this.labels;
        // An empty or null list leaves the nested list's previous adapter in place.
        if (list != null && !SelfCareUtils.isNullOrEmpty(list)) {
            this.holder.labelList.setAdapter(new LabelAdapter(this.context, this.labels));
            ViewUtils.fitListViewHeight(this.holder.labelList);
        }
    }

    public final class ItemHolder {
        public final ImageView icon;

        public final ListView labelList;

        public final View root;

        public final TextView title;

        public ItemHolder(View root) {
            this.root = root;
            this.icon = (ImageView) root.findViewById(R.id.roaming_item_image);
            this.title = (TextView) root.findViewById(R.id.roaming_item_title);
            this.labelList = (ListView) root.findViewById(R.id.roaming_item_list);
        }
    }

    /**
     * Each label becomes its own DataLabelItem section, in list order.
     */
    public final class LabelAdapter extends SectionAdapter {
        public LabelAdapter(Context context, List<DataLabel> labels) {
            super(context);
            if (!SelfCareUtils.isNullOrEmpty(labels)) {
                for (DataLabel label : labels) {
                    addSection(new DataLabelItem(context, label));
                }
            }
        }
    }
}
