/*
 * Runnable that submits a port-in request for one number after the form has been validated. It
 * notifies the fragment's presenter, records the donor network name on the fragment and shows a
 * progress dialog. It then either sends a single dashboard event or starts a PortInSubmitter over
 * the selected network list through submitNext. The presenter hears onPortInValidated before the
 * submission and onPortInCalled after it has been started.
 */
package com.alsabex.selfcare.ui.fragment;

import androidx.fragment.app.FragmentActivity;

import com.alsabex.api.model.account.PortInState;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class PortInDonorRunnable implements Runnable {
  public final PortInFragment fragment;
  public final PortInState.DonorNetwork donorNetwork;
  public final String number;
  public final Date portDate;
  public final List donorNetworks;
  public final boolean hasDonorNetworks;
  public final String reference;
  public final String comment;

  /**
   * Parameter order differs from field order: isMobile is stored as hasDonorNetworks and
   * selectedNetworks as donorNetworks.
   */
  public PortInDonorRunnable(
      PortInState.DonorNetwork donorNetwork,
      PortInFragment portInFragment,
      String accountMsisdn,
      String portInRef,
      String portInComment,
      Date portInDate,
      ArrayList selectedNetworks,
      boolean isMobile) {
    this.fragment = portInFragment;
    this.donorNetwork = donorNetwork;
    this.number = accountMsisdn;
    this.portDate = portInDate;
    this.donorNetworks = selectedNetworks;
    this.hasDonorNetworks = isMobile;
    this.reference = portInRef;
    this.comment = portInComment;
  }

  @Override
  public final void run() {
    PortInFragment portInFragment = fragment;
    portInFragment.presenterLazy.getValue().onPortInValidated();
    PortInState.DonorNetwork dn = donorNetwork;
    // The request id field receives the donor network's name.
    portInFragment.portInRequestId = dn.name;
    String msisdn = number;
    String donorNetworkCode = dn.code;
    Date portInDate = portDate;
    String portInRef = reference;
    String portInComment = comment;
    FragmentActivity activity = portInFragment.getActivity();
    // When the activity is gone the method stops after onPortInValidated, so no request is sent
    // and onPortInCalled is not reported.
    if (androidx.compose.foundation.e0_2.isActivityGone(activity)) return;

    portInFragment.showProgressDialog(activity);

    List selectedNetworksList = donorNetworks;
    // The single-event path is taken when the list is null, when it is empty, or when the flag is
    // false. A list of two networks with the flag false still sends one event, carrying null and
    // three empty strings.
    if (selectedNetworksList == null
        || selectedNetworksList.isEmpty()
        || !hasDonorNetworks) {
      Disposable disposable = portInFragment.getStore().dashboard()
          .submitEvent(msisdn, donorNetworkCode, portInDate, null, "", "", "");
      // The returned Disposable is kept in the fragment's disposables instead of being dropped.
      portInFragment.disposables.add(disposable);

    }
    else {
      // The submitter is stored on the fragment, so it stays reachable after this runnable
      // returns.
      HostActivityHolder portInProgressCallback = new HostActivityHolder(portInFragment, activity);
      portInFragment.submitter = portInFragment.new PortInSubmitter(msisdn, donorNetworkCode, portInDate, selectedNetworksList, portInProgressCallback,
          portInRef, portInComment);
      portInFragment.submitter.submitNext();
    }
    portInFragment.presenterLazy.getValue().onPortInCalled();
  }
}
