package callbacks;

import android.app.ProgressDialog;

import com.google.gson.JsonObject;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.ui.fragment.SupportCallbackObserver;
import com.alsabex.selfcare.ui.fragment.SupportHelpFragment;
import com.alsabex.selfcare.util.ErrorDialogs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Confirm action of a dialog. Kind 6 expects a SupportHelpFragment.ItemClickListener and sends
 * the support callback request for its fragment.
 */
public final class ItemCallback implements Runnable {
    public final int kind;
    public final Object target;

    public ItemCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 6) {
            SupportHelpFragment fragment = ((SupportHelpFragment.ItemClickListener) target).fragment;
            ProgressDialog progressDialog = ErrorDialogs.createProgressDialog(fragment.getActivity(), 0,
                    R.string.progress_sending_callback_txt);
            progressDialog.show();
            // SupportCallbackObserver stores the request time and dismisses the dialog.
            fragment.getHelpApi().getValue().createZendeskTicket(new JsonObject())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SupportCallbackObserver(fragment, progressDialog));
        }
    }
}
