package app.selfcare;

import android.view.View;

import app.notification.model.NotificationItem;
import dialogs.DialogCallback;

import com.alsabex.api.model.account.BoostAddonModel;
import com.alsabex.api.model.account.PopupModel;

/**
 * onItemAction has the same parameters as onItemClicked plus a leading int index. onEventReceived
 * and onEventHandled both take a NotificationItem, so mixing any of these up still compiles.
 */
public interface ViewActionListener {
    void onItemClicked(View view, String firstText, String secondText, DialogCallback dialogCallback);

    /**
     * onLoadingChanged and onToggled share a boolean signature; onCancel, onClosed, onConfirm,
     * onRefresh2 and onRetry take no arguments.
     */
    void onLoadingChanged(boolean flag);

    void onCancel();

    void onItemAction(int index, View view, String firstText, String secondText, DialogCallback dialogCallback);

    void onEventReceived(NotificationItem analyticsModel);

    void onPopupShown(PopupModel popupModel);

    void onToggled(boolean flag);

    void onClosed();

    void onConfirm();

    void onRefresh2();

    void onBoostToggled(BoostAddonModel boostAddonModel, boolean flag);

    void onRetry();

    void onEventHandled(NotificationItem analyticsModel);

    /**
     * All methods are empty, so actions a subclass does not override are ignored. A method added
     * to the interface needs a no-op here too, or concrete subclasses stop compiling.
     */
    abstract class ViewActionAdapter implements ViewActionListener {
        @Override // app.selfcare.ViewActionListener
        public void onItemClicked(View view, String firstText, String secondText, DialogCallback dialogCallback) {
        }

        @Override // app.selfcare.ViewActionListener
        public void onLoadingChanged(boolean flag) {
        }

        @Override // app.selfcare.ViewActionListener
        public void onCancel() {
        }

        @Override // app.selfcare.ViewActionListener
        public void onItemAction(int index, View view, String firstText, String secondText, DialogCallback dialogCallback) {
        }

        @Override // app.selfcare.ViewActionListener
        public void onEventReceived(NotificationItem analyticsModel) {
        }

        @Override // app.selfcare.ViewActionListener
        public void onPopupShown(PopupModel popupModel) {
        }

        @Override // app.selfcare.ViewActionListener
        public void onToggled(boolean flag) {
        }

        @Override // app.selfcare.ViewActionListener
        public void onClosed() {
        }

        @Override // app.selfcare.ViewActionListener
        public void onConfirm() {
        }

        @Override // app.selfcare.ViewActionListener
        public void onRefresh2() {
        }

        @Override // app.selfcare.ViewActionListener
        public void onBoostToggled(BoostAddonModel boostAddonModel, boolean flag) {
        }

        @Override // app.selfcare.ViewActionListener
        public void onRetry() {
        }

        @Override // app.selfcare.ViewActionListener
        public void onEventHandled(NotificationItem analyticsModel) {
        }
    }
}
