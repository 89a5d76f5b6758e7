/*
 * Handles the result of paying the selected bill from a PayOutstandingBillsDialog. A response with
 * a non-null code counts as paid: the dialog is flagged, a message is shown and, unless the code
 * is -1, the matching bill is marked paid in the dialog's list. A null code or a thrown error
 * shows an error instead. Every outcome detaches the dialog's itemTouchBlocker and refreshes the
 * adapter.
 */
package com.alsabex.selfcare.ui.dialog;

import com.alsabex.api.model.account.BillHistoryModel;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.util.ErrorDialogs;
import api.billing.BillPaymentResponse;

public final class PayBillsObserver implements io.reactivex.SingleObserver<BillPaymentResponse> {

  public final PayOutstandingBillsDialog dialog;

  public PayBillsObserver(final PayOutstandingBillsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onSubscribe(final io.reactivex.disposables.Disposable disposable) {
    // Adding the request to the dialog's set means that disposing or clearing that set also
    // disposes this request.
    dialog.disposables.add(disposable);
  }

  @Override
  public final void onSuccess(final BillPaymentResponse value) {

    dialog.recyclerView.removeOnItemTouchListener(dialog.itemTouchBlocker);
    if (value.getCode() != null) {
      dialog.paymentCompleted = true;
      String title = value.getTitle() != null ? value.getTitle() : dialog.getString(R.string.pay_now_confirmation_title);
      String message = value.getMessage() != null ? value.getMessage() : dialog.getString(R.string.pay_now_success_message);

      ErrorDialogs.createSimpleDialog(dialog,
          title,
          message).show();
      // A code of -1 skips the search. Any other code marks the first bill whose id equals
      // selectedBillId, so an id with no match leaves the list unchanged.
      if (value.getCode() == -1) {
        dialog.billsAdapter.notifyDataSetChanged();
      } else {
        for (BillHistoryModel model : dialog.bills) {
          if (dialog.selectedBillId.equals(model.getId())) {
            model.markAsPaid();
            break;
          }
        }
        dialog.billsAdapter.bills = dialog.bills;
        dialog.billsAdapter.notifyDataSetChanged();
      }
    } else {
      dialog.billsAdapter.notifyDataSetChanged();
      if (value.getError() == null) {
        ErrorDialogs.createErrorDialog(dialog, dialog.getString(R.string.dialog_error_message_unknown)).show();
      } else {
        // Title and message each fall back to a string resource on their own, so an error carrying
        // only a message still gets a title.
        String title = value.getError().getTitle() != null ? value.getError().getTitle() : dialog.getString(R.string.pay_now_confirmation_title);
        String message = value.getError().getMessage() != null ? value.getError().getMessage() : dialog.getString(R.string.dialog_error_message_unknown);
        ErrorDialogs.createSimpleDialog(dialog, title, message).show();
      }
    }
  }

  @Override
  public final void onError(final Throwable t) {
    PayOutstandingBillsDialog.showError(dialog, t);
    dialog.billsAdapter.notifyDataSetChanged();
    dialog.recyclerView.removeOnItemTouchListener(dialog.itemTouchBlocker);
  }
}
