/*
 * Handles the result of loading outstanding bills for a PayOutstandingBillsDialog. On either
 * outcome it hides the loading view, then it either shows the list or passes the error to the
 * dialog's showError.
 */
package com.alsabex.selfcare.ui.dialog;

import android.view.View;

import com.alsabex.api.model.account.BillHistoryModel;

import java.util.List;

public final class BillsLoadObserver implements io.reactivex.SingleObserver<List<BillHistoryModel>> {

  public final PayOutstandingBillsDialog dialog;

  public BillsLoadObserver(final PayOutstandingBillsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onSubscribe(final io.reactivex.disposables.Disposable disposable) {

  }

  @Override
  public final void onSuccess(final List<BillHistoryModel> value) {
    dialog.loadingView.setVisibility(View.GONE);
    // The list is stored on the dialog too, because PayBillsObserver later searches dialog.bills
    // and hands that same list back to the adapter.
    dialog.bills = value;
    dialog.billsAdapter.bills = value;
    dialog.billsAdapter.notifyDataSetChanged();
  }

  @Override
  public final void onError(final Throwable t) {
    dialog.loadingView.setVisibility(View.GONE);
    PayOutstandingBillsDialog.showError(dialog, t);
  }
}
