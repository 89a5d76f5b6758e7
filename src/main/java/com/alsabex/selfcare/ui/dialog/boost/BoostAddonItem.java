/*
 * Shows one boost package as a row of the boost purchase list: it inflates or reuses the row
 * layout, binds the addon's text, price and enabled state through BoostAddonViewBinder, and passes
 * a BoostItemPurchaseRunnable as the tap action, which hands the addon to the dialog's purchase
 * listener.
 */
package com.alsabex.selfcare.ui.dialog.boost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alsabex.api.model.account.BoostAddonModel;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.util.BoostAddonViewBinder;
import com.alsabex.selfcare.util.SelfCareUtils;

import analytics4.ShopTracker;
import app.dashboard.views.SectionItem;

/**
 * Part of the {@link BoostPurchaseDialog} to show a boost package.
 *
 */
public final class BoostAddonItem extends SectionItem {

    public final Context context;
    public final ShopTracker accountValue;
    public final BoostAddonModel addon;
    public final BoostPurchaseDialog.BoostPurchaseListener listener;

    /**
     * Holder of the most recently created or reused row; each createView call replaces it.
     */
    public ItemViewHolder holder;

    public BoostAddonItem(Context context, ShopTracker accountValue, BoostAddonModel addon,
            BoostPurchaseDialog.BoostPurchaseListener listener) {
        this.context = context;
        this.accountValue = accountValue;
        this.addon = addon;
        this.listener = listener;
    }

    @Override
    public final int getViewType() {
        return R.layout.boost_dialog_list_item;
    }

    @Override
    public final View createView(View convertView, LayoutInflater inflater, ViewGroup parent) {
        // A fresh row is inflated and its holder stored as the view tag, while a recycled row gets
        // its holder back from the tag, so the findViewById lookups run once per inflated view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.boost_dialog_list_item, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        Runnable action = new BoostItemPurchaseRunnable(this);
        // A disabled addon is bound with the enabled flag false; a new runnable capturing this
        // item is created on every bind.
        BoostAddonViewBinder.bindBoostView(context, accountValue, addon, holder.container,
                holder.button, holder.subtitle, holder.price, holder.overlay, !addon.isDisabled(), action);
        return convertView;
    }

    @Override
    public final void update(BaseDataModel model) {
    }

    public final class ItemViewHolder {

        public final View container;
        public final TextView button;
        public final TextView subtitle;
        public final TextView price;
        public final FrameLayout overlay;

        public ItemViewHolder(View view) {
            container = view.findViewById(R.id.boost_dialog_list_item_container);
            button = (TextView) view.findViewById(R.id.boost_dialog_list_item_btn);
            subtitle = (TextView) view.findViewById(R.id.boost_dialog_list_item_subtitle);
            price = (TextView) view.findViewById(R.id.boost_price);
            button.setTypeface(SelfCareUtils.getFontTypeface(true));
            overlay = (FrameLayout) view.findViewById(R.id.boost_dialog_list_item_overlay);
        }
    }
}
