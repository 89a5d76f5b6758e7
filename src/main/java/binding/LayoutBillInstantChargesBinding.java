package binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alsabex.selfcare.R;

/**
 * Binding for layout/layout_bill_instant_charges: it holds the views with ids that its users touch.
 */
public class LayoutBillInstantChargesBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_text, 1);
        sViewsWithIds.put(R.id.amountText, 2);
    }

    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView amountText;
    private long mDirtyFlags = -1;

    public LayoutBillInstantChargesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LayoutBillInstantChargesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.headerText = (TextView) bindings[1];
        this.amountText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutBillInstantChargesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBillInstantChargesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_bill_instant_charges, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBillInstantChargesBinding bind(@NonNull View view) {
        return new LayoutBillInstantChargesBinding(DataBindingUtil.getDefaultComponent(), view);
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
