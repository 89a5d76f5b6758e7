package addons;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsabex.api.model.account.GeneralAddonModel;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;

import app.customize.AddonItem;

/**
 * One addon of a package list: its title and description. Tapping the row hands the addon to the
 * click listener.
 */
public final class AddonListItem extends AddonItem {

    public interface OnAddonClickListener extends AddonItem.Listener {
        void onAddonClick(GeneralAddonModel addon);
    }

    /**
     * Shown under the title; when empty, the addon's own description is shown instead.
     */
    public final String description;

    public final OnAddonClickListener clickListener;

    public View rowView;

    public AddonListItem(Context context, String subtitle, GeneralAddonModel addon, AddonActionHandler actionHandler,
                         OnAddonClickListener clickListener, String description) {
        super(context, subtitle, addon, actionHandler, clickListener);
        this.description = description;
        this.clickListener = clickListener;
    }

    @Override
    public View createView(View view, LayoutInflater inflater, ViewGroup parent) {
        // A recycled row of another layout carries another tag, so a fresh row is inflated.
        if (view == null || view.getTag() != this.getClass()) {
            view = inflater.inflate(R.layout.addon_list_item, parent, false);
            view.setTag(this.getClass());
        }
        rowView = view;
        bind(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (clickListener != null) {
                    clickListener.onAddonClick(addon);
                }
            }
        });
        return view;
    }

    private void bind(View view) {
        TextView titleView = view.findViewById(R.id.addon_title);
        TextView descriptionView = view.findViewById(R.id.addon_description);
        titleView.setText(addon.getTitle());
        descriptionView.setText(TextUtils.isEmpty(description) ? addon.getDescription() : description);
    }

    @Override
    public int getViewType() {
        return R.layout.addon_list_item;
    }

    /**
     * The row shows only the addon it was built with, so an update redraws that addon.
     */
    @Override
    public void update(BaseDataModel baseDataModel) {
        if (rowView != null) {
            bind(rowView);
        }
    }
}
