package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alsabex.selfcare.R;

/**
 * Binding for layout/form: it holds the views with ids that its users touch.
 */
public class FormBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spinner, 1);
        sViewsWithIds.put(R.id.sub_bill_invoice_date, 2);
        sViewsWithIds.put(R.id.invoice_date_title, 3);
        sViewsWithIds.put(R.id.invoice_date_help, 4);
        sViewsWithIds.put(R.id.sub_bill_amount, 5);
        sViewsWithIds.put(R.id.amount_title, 6);
        sViewsWithIds.put(R.id.amount_help, 7);
        sViewsWithIds.put(R.id.amount_prefilled, 8);
        sViewsWithIds.put(R.id.submit_button, 9);
        sViewsWithIds.put(R.id.upload_help, 10);
        sViewsWithIds.put(R.id.footer, 11);
        sViewsWithIds.put(R.id.header, 12);
        sViewsWithIds.put(R.id.subscription_title, 13);
        sViewsWithIds.put(R.id.layout_upload_bill, 14);
        sViewsWithIds.put(R.id.progress_bar, 15);
    }

    @NonNull
    public final Spinner spinner;
    @NonNull
    public final TextView subBillInvoiceDate;
    @NonNull
    public final TextView invoiceDateTitle;
    @NonNull
    public final TextView invoiceDateHelp;
    @NonNull
    public final EditText subBillAmount;
    @NonNull
    public final TextView amountTitle;
    @NonNull
    public final TextView amountHelp;
    @NonNull
    public final TextView amountPrefilled;
    @NonNull
    public final TextView submitButton;
    @NonNull
    public final TextView uploadHelp;
    @NonNull
    public final TextView footer;
    @NonNull
    public final TextView header;
    @NonNull
    public final TextView subscriptionTitle;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ProgressBar progressBar;
    private long mDirtyFlags = -1;

    public FormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private FormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.spinner = (Spinner) bindings[1];
        this.subBillInvoiceDate = (TextView) bindings[2];
        this.invoiceDateTitle = (TextView) bindings[3];
        this.invoiceDateHelp = (TextView) bindings[4];
        this.subBillAmount = (EditText) bindings[5];
        this.amountTitle = (TextView) bindings[6];
        this.amountHelp = (TextView) bindings[7];
        this.amountPrefilled = (TextView) bindings[8];
        this.submitButton = (TextView) bindings[9];
        this.uploadHelp = (TextView) bindings[10];
        this.footer = (TextView) bindings[11];
        this.header = (TextView) bindings[12];
        this.subscriptionTitle = (TextView) bindings[13];
        this.container = (FrameLayout) bindings[14];
        this.progressBar = (ProgressBar) bindings[15];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormBinding bind(@NonNull View view) {
        return new FormBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
