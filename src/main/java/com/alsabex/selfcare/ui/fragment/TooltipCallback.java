/*
 * Routes BonusFragment's view actions. onItemAction queues a TooltipDialog in tooltipQueue and
 * starts the queue, and onEventReceived refreshes the bonuses. A tooltip is queued only while the
 * activity is alive, the fragment is on top of its back stack and the tapped view lies inside the
 * fragment's view.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.ui.widget.tooltip.ToolTipRelativeLayout;
import com.alsabex.selfcare.util.ViewUtils;

import app.notification.model.NotificationItem;
import app.selfcare.ViewActionListener;
import tooltips.DialogCallback;
import tooltips.TooltipDialog;

public final class TooltipCallback extends ViewActionListener.ViewActionAdapter {
    public final /* synthetic */ BonusFragment fragment;

    public TooltipCallback(BonusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemAction(int i, View view, String str, String dialogTitle, DialogCallback dialogCallback) {
        BonusFragment f = this.fragment;
        Activity a = f.getActivity();
        if (a != null && !a.isFinishing()) {
            View rootViewUnsafe = f.getView();
            if (f.isTopOfBackStack()) {
                Handler handler = ViewUtils.HANDLER;
                // Only show the tooltip when the tapped view belongs to this fragment's view tree
                boolean isInsideRoot = false;
                View current = view;
                // The walk climbs parents until it meets the root or a parent that is not a View,
                // such as the top of the window. A null getView result never matches, so nothing
                // is queued.
                while (current != null) {
                    if (current == rootViewUnsafe) {
                        isInsideRoot = true;
                        break;
                    }
                    if (!(current.getParent() instanceof View)) {
                        break;
                    }
                    current = (View) current.getParent();
                }
                if (isInsideRoot) {
                    f.tooltipQueue.enqueue(new TooltipDialog(i, dialogTitle, str, view, (ToolTipRelativeLayout) f.bonusListHolder.rootView.findViewById(R.id.tooltip_layout), dialogCallback, f.getActivity()));
                    f.tooltipQueue.start();
                }
            }
        }
    }

    @Override
    public final void onEventReceived(NotificationItem event) {
        BonusFragment bonusFragment = this.fragment;
        // dataCache becomes true once BonusScreenUpdater has applied data, and it is passed
        // straight to refreshBonuses.
        bonusFragment.refreshBonuses(bonusFragment.dataCache);
    }
}
