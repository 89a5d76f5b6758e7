// Stand-in for the ixrerex eKYC SDK, which no registry serves: only the members the app calls.
package com.ixrerex.zoom.view.interactors;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

import com.ixrerex.sdk.exception.IxrerexError;
import com.ixrerex.sdk.models.CredentialsModel;
import com.ixrerex.sdk.provider.ZoomProvider;

/** The face-scan screen, as its presenter drives it. */
public interface ZoomView {
    Activity getActivity();

    Context getContext();

    CredentialsModel getCredentialsModel();

    Rect getCancelButtonLocation();

    void onError(IxrerexError error);

    void showUserConsent();

    void consentClicked(ZoomProvider provider);

    void startZoom();

    void scanComplete(boolean allPartsFinished);

    void displayRotated();

    void userCanceled();

    void userClickBack();

    void internalError(int code);
}
