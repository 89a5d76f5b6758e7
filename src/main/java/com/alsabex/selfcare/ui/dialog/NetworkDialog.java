package com.alsabex.selfcare.ui.dialog;

import android.content.Context;

import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog;

import com.alsabex.selfcare.ui.dialog.common.BaseDialog;

import app.action.PaymentAction;
import app.util2.NetworkUtils;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The check and the message for actions that need the internet.
 */
public final class NetworkDialog {

    private NetworkDialog() {
    }

    /**
     * True when no active network can reach the internet.
     */
    public static boolean isOffline() {
        return !NetworkUtils.isNetworkAvailable(AmApplication.getContext());
    }

    /**
     * Tells the user there is no internet connection. The dialog starts as its own screen, so the
     * application context will do.
     */
    public static void show(Context context) {
        CommonActionDialog.DialogConfig config = new CommonActionDialog.DialogConfig();
        config.title = context.getString(R.string.data_loading_error_no_internet_message_title);
        config.description = context.getString(R.string.data_loading_error_no_internet_message_body);
        config.closable = true;
        config.buttonText = context.getString(R.string.ok);
        // The listener leaves the action unhandled, so the button just closes the dialog.
        config.primaryListener = new PaymentAction() {
            @Override
            public boolean perform(CompositeDisposable compositeDisposable, BaseDialog dialog) {
                return false;
            }

            @Override
            public boolean isOptionChecked() {
                return false;
            }
        };
        config.launch(context);
    }
}
