/*
 * Runnable that applies a received port-in status to PortInFragment while its activity is present.
 * When a controller exists, it stores the new state and, for NOT_FOUND, rebinds the existing form.
 * Otherwise it creates the controller, inflates the port-in container and adds either a form (for
 * NOT_FOUND) or the controller's status view. In that same creation case, a NOT_FOUND status also
 * scans stored notifications and shows a non-cancelable dialog for the first port-in success or
 * failure it finds. Either way it ends by calling updateLogoVisibility(false).
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alsabex.api.model.account.PortInState;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.PortInStatusModel;
import com.alsabex.selfcare.data.model.notification.NotificationModel2;
import com.alsabex.selfcare.util.ErrorDialogs;

import actions.ActionRunnable;

import portin.PortInFormFragment;
import portin.PortInStatusController;

public final class PortInStatusRunnable implements Runnable {
    public final PortInFragment fragment;
    public final PortInStatusModel status;

    public PortInStatusRunnable(PortInFragment fragment, PortInStatusModel status) {
        this.fragment = fragment;
        this.status = status;
    }

    @Override
    public void run() {
        if (!androidx.compose.foundation.e0_2.isActivityGone(fragment.getActivity())) {
            PortInStatusController presenter = fragment.portInPresenter;
            if (presenter != null) {
                // The controller keeps the new state even when it is null or not NOT_FOUND; only
                // NOT_FOUND refreshes the form.
                PortInState state = status.getState();
                presenter.state = state;
                if (state != null && state.status.equals("NOT_FOUND")) {
                    // Reuses the form made when the controller was created, giving it the new
                    // state before bindForm redraws it.
                    PortInFormFragment card = presenter.itemHolder;
                    card.portInState = presenter.state;
                    card.bindForm();
                }
            } else {
                Context context = fragment.getContext();

                // The controller receives stateListener, through which it reports back to the
                // fragment.
                PortInStatusController controller = new PortInStatusController(context, status,
                        fragment.stateListener);
                fragment.portInPresenter = controller;
                ViewGroup container = fragment.baseLayout.contentContainer;
                LayoutInflater inflater = controller.inflater;
                // Inflating with attachToRoot true puts the port-in layout straight into the
                // fragment's content container.
                controller.flipperHolder = controller.new PortInStatusFlipperHolder(
                        inflater.inflate(R.layout.port_in_container, container, true));
                PortInState state = controller.state;
                // A null state adds nothing to the flipper, so the container stays empty.
                if (state != null) {
                    if (state.status.equals("NOT_FOUND")) {
                        PortInFormFragment card = new PortInFormFragment(context, controller.state,
                                controller.portCallback);
                        controller.flipperHolder.flipper.addView(card.createView(null, inflater, null));
                        controller.itemHolder = card;
                    } else {
                        controller.show();
                    }
                }
                // This lookup runs only in the creation branch, so later runs with an existing
                // controller never show the dialog again.
                if (status.getState().status.equals("NOT_FOUND")) {
                    // The database comes from Koin; notifications are checked in the order the DAO
                    // returns them, and the loop stops at the first port-in success or failure.
                    for (NotificationModel2 notification
                            : (java.util.List<NotificationModel2>) ((com.alsabex.selfcare.data.model.notification.NotificationDatabase) org.koin.java.KoinJavaComponent.get(com.alsabex.selfcare.data.model.notification.NotificationDatabase.class)).notificationDao().getNotifications()) {
                        NotificationModel2.Type notificationType = notification.notificationType;
                        if (notificationType == NotificationModel2.Type.PORT_IN_FAILURE
                                || notificationType == NotificationModel2.Type.PORT_IN_SUCCESS) {

                            ActionRunnable fact = new ActionRunnable(1, fragment);

                            // The dialog shows that notification's title and text with a single OK
                            // button, which runs the ActionRunnable; setCancelable(false) means
                            // only that button closes it.
                            Dialog dialog = ErrorDialogs
                                    .createDialogWithActions(fragment.getContext(), notification.title,
                                            notification.text, fact, null,
                                            fragment.getContext().getString(R.string.ok), null);
                            dialog.setCancelable(false);
                            dialog.show();
                            break;
                        }
                    }
                }
            }
            // Runs after both branches, whether the controller already existed or was just
            // created.
            fragment.updateLogoVisibility(false);
        }
    }
}
