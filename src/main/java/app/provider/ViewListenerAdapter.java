/*
 * Implements ViewActionListener by relaying each call to the listeners held by a
 * ViewListenerRegistry. Each override wraps its arguments in a matching BaseRegistry.Task, and
 * that task's run later calls the same method, with the same arguments, on a listener. The
 * override then hands the task and the registry's listener map to BaseRegistry.dispatch. The task
 * class names do not follow the callback names: for example, HideAction replays onCancel and
 * DismissAction replays onConfirm.
 */
package app.provider;

import android.view.View;

import app.selfcare.ViewActionListener;
import com.alsabex.api.model.account.BoostAddonModel;
import com.alsabex.api.model.account.PopupModel;
import component.BaseRegistry;
import dialogs.DialogCallback;
import app.notification.model.NotificationItem;

public final class ViewListenerAdapter implements ViewActionListener {

    public final ViewListenerRegistry registry;

    /**
     * The adapter keeps the registry rather than its map, so each dispatch reads
     * registry.listeners at call time and picks up any register or unregister done after
     * construction.
     */
    public ViewListenerAdapter(ViewListenerRegistry viewListenerRegistry) {
        this.registry = viewListenerRegistry;
    }

    @Override // app.selfcare.ViewActionListener
    public final void onItemClicked(View view, String str, String str2, DialogCallback dialogCallback) {
        // ViewAction keeps the View, both strings and the callback, then calls onItemClicked with
        // them on each listener it runs against.
        BaseRegistry.dispatch(this.registry.listeners, new ViewAction(view, str, str2, dialogCallback));
    }

    @Override // app.selfcare.ViewActionListener
    public final void onToggled(boolean z) {
        // VisibleAction carries the flag back to onToggled.
        BaseRegistry.dispatch(this.registry.listeners, new VisibleAction(z));
    }

    @Override // app.selfcare.ViewActionListener
    public final void onClosed() {
        // CancelAction has no state and replays onClosed.
        BaseRegistry.dispatch(this.registry.listeners, new CancelAction());
    }

    @Override // app.selfcare.ViewActionListener
    public final void onItemAction(int i, View view, String str, String str2, DialogCallback dialogCallback) {
        // ViewIndexAction keeps the index in front of the same four values used by onItemClicked.
        BaseRegistry.dispatch(this.registry.listeners, new ViewIndexAction(i, view, str, str2, dialogCallback));
    }

    @Override // app.selfcare.ViewActionListener
    public final void onEventReceived(NotificationItem analyticsTracker) {
        // ErrorAction replays onEventReceived; the name does not restrict which items it carries.
        BaseRegistry.dispatch(this.registry.listeners, new ErrorAction(analyticsTracker));
    }

    @Override // app.selfcare.ViewActionListener
    public final void onPopupShown(PopupModel popupModel) {
        BaseRegistry.dispatch(this.registry.listeners, new PopupAction(popupModel));
    }

    @Override // app.selfcare.ViewActionListener
    public final void onLoadingChanged(boolean z) {
        // EnabledAction replays onLoadingChanged with the same boolean.
        BaseRegistry.dispatch(this.registry.listeners, new EnabledAction(z));
    }

    @Override // app.selfcare.ViewActionListener
    public final void onRetry() {
        // FinishAction replays onRetry.
        BaseRegistry.dispatch(this.registry.listeners, new FinishAction());
    }

    @Override // app.selfcare.ViewActionListener
    public final void onCancel() {
        // HideAction replays onCancel.
        BaseRegistry.dispatch(this.registry.listeners, new HideAction());
    }

    @Override // app.selfcare.ViewActionListener
    public final void onConfirm() {
        // DismissAction replays onConfirm.
        BaseRegistry.dispatch(this.registry.listeners, new DismissAction());
    }

    @Override // app.selfcare.ViewActionListener
    public final void onBoostToggled(BoostAddonModel boostAddonModel, boolean z) {
        // BoostAction keeps the model and the flag in that order.
        BaseRegistry.dispatch(this.registry.listeners, new BoostAction(boostAddonModel, z));
    }

    @Override // app.selfcare.ViewActionListener
    public final void onRefresh2() {
        // ShowAction replays onRefresh2.
        BaseRegistry.dispatch(this.registry.listeners, new ShowAction());
    }

    @Override // app.selfcare.ViewActionListener
    public final void onEventHandled(NotificationItem analyticsTracker) {
        // MessageAction replays onEventHandled, while ErrorAction handles onEventReceived for the
        // same item type.
        BaseRegistry.dispatch(this.registry.listeners, new MessageAction(analyticsTracker));
    }
}
