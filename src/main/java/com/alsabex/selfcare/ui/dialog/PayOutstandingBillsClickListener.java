/*
 * Click handler on a bill row that pays that bill. It reads the bill from the view tag, blocks the
 * list, records the bill id and subscribes PayBillsObserver to the payment call, then shows
 * progress on the row.
 */
package com.alsabex.selfcare.ui.dialog;

import android.view.View;

import com.alsabex.api.model.account.BillHistoryModel;

public final class PayOutstandingBillsClickListener implements View.OnClickListener {
    public final PayOutstandingBillsDialog.BillsAdapter adapter;
    public final PayOutstandingBillsDialog.ProgressHolder holder;

    public PayOutstandingBillsClickListener(PayOutstandingBillsDialog.BillsAdapter adapter,
                                            PayOutstandingBillsDialog.ProgressHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The row's tag must hold a BillHistoryModel and the adapter's owner must be a
        // PayOutstandingBillsDialog, or the casts throw ClassCastException.
        BillHistoryModel bill = (BillHistoryModel) view.getTag();
        PayOutstandingBillsDialog dialog = (PayOutstandingBillsDialog) this.adapter.owner;
        // Block further item touches while the payment is in progress.
        dialog.recyclerView.addOnItemTouchListener(dialog.itemTouchBlocker);
        dialog.selectedBillId = bill.getId();
        String billId = bill.getId();
        // The amount goes to payBill as text from String.valueOf(double), so 12.5 is sent as
        // "12.5" and 20 as "20.0".
        double amount = bill.getAmount().getActualValue();
        dialog.billsRepository.getValue().payBill(String.valueOf(amount), billId).subscribe(new PayBillsObserver(dialog));
        this.holder.progressBar.setVisibility(View.VISIBLE);
        // The row is disabled and dimmed to 0.4 alpha at once; handling the payment result is left
        // to PayBillsObserver.
        view.setEnabled(false);
        view.animate().setDuration(10).alpha(0.4f);
    }
}
