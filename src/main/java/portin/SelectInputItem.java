/*
 * Displays a row with a title and a value text. The layout is inflated once, and a holder kept in
 * the view tag is reused for recycled views.
 */
package portin;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dashboard.views.SectionItem;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;

public final class SelectInputItem extends SectionItem
{
    /**
     * Unlike title, this is not final, and it is read only inside createView, so a new value
     * appears after the next createView call.
     */
    public String value;
    public final String title;
    public SelectInputHolder holder;

    public SelectInputItem(String title, String value)
    {
        this.title = title;
        this.value = value;
    }

    @Override
    public int getViewType()
    {
        return R.layout.port_in_select_input;
    }

    @Override
    public void update(BaseDataModel model)
    {
    }

    @Override
    public View createView(View view, LayoutInflater inflater, ViewGroup parent)
    {
        // With a null view and an existing holder, no new view is inflated and the earlier
        // holder's root is returned.
        if (view == null)
        {
            if (this.holder == null)
            {
                view = inflater.inflate(R.layout.port_in_select_input, parent, false);

                this.holder = new SelectInputHolder(view);
                view.setTag(this.holder);
            }
        }
        else
            this.holder = (SelectInputHolder) view.getTag();

        this.holder.titleView.setText(this.title);

        final String subtitle = null;

        // The subtitle view is shown only for a non-empty subtitle and is hidden otherwise.
        if (!TextUtils.isEmpty(subtitle))
        {
            this.holder.subtitleView.setVisibility(View.VISIBLE);
            this.holder.subtitleView.setText(subtitle);
        }
        else
            this.holder.subtitleView.setVisibility(View.GONE);

        this.holder.valueView.setText(this.value);

        return this.holder.root;
    }

    public final class SelectInputHolder
    {
        public final View root;
        public final TextView titleView;
        public final TextView subtitleView;
        public final TextView valueView;

        public SelectInputHolder(View root)
        {
            this.root = root;
            this.titleView = (TextView) root.findViewById(R.id.text_view);
            this.subtitleView = (TextView) root.findViewById(R.id.text_view_subtitle);
            this.valueView = (TextView) root.findViewById(R.id.value_view);
        }
    }
}
