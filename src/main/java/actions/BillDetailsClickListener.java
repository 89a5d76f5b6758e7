/*
 * Handles a tap on an outstanding bill card's info icon by showing a progress overlay dialog and
 * then asking the Zendesk support registry to open the help article whose id was taken from the
 * bill summary; the dialog is passed to both callbacks that openArticle receives.
 */
package actions;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.zendesk.support.ZendeskRegistry;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.noncircles.ui.activity.ActionRunner;
import com.alsabex.selfcare.ui.contacts.ContactsActionRunnable;

public final class BillDetailsClickListener implements View.OnClickListener {
    public final OutstandingBillCard card;
    public final long billId;

    public BillDetailsClickListener(OutstandingBillCard card, long billId) {
        this.card = card;
        this.billId = billId;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(card.context, 0);
        builder.setView(R.layout.progressbar_overlay);

        Dialog alertDialog = builder.create();
        // A transparent window background leaves only the overlay layout visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        ZendeskRegistry.getZendeskSupport().openArticle(card.context, billId, new ActionRunner(alertDialog, 1),
                new ContactsActionRunnable(1, alertDialog));
    }
}
