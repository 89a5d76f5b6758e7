/*
 * Dialog list-click handler that turns the tapped row into a ShareTarget from the adapter and
 * reports it to an optional listener before dismissing.
 */
package com.alsabex.selfcare.util;

import android.content.DialogInterface;

import app.share.ShareListAdapter;
import app.share.ShareTarget;

public final class ItemClickListener implements DialogInterface.OnClickListener {
    public final ShareListAdapter adapter;
    public final ErrorDialogs.ItemSelectedListener listener;

    public ItemClickListener(ShareListAdapter adapter, ErrorDialogs.ItemSelectedListener itemSelectedListener) {
        this.adapter = adapter;
        this.listener = itemSelectedListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // which is the row index in adapter.items; every item there must be a ShareTarget or the
        // cast fails.
        ShareTarget target = (ShareTarget) this.adapter.items[which];
        ErrorDialogs.ItemSelectedListener itemSelectedListener = this.listener;
        if (itemSelectedListener != null) {
            itemSelectedListener.onSelected(target);
        }
        dialogInterface.dismiss();
    }
}
