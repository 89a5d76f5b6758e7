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
 * Binding for layout/layout_delivery_time_slot: it holds the views with ids that its users touch.
 */
public class LayoutDeliveryTimeSlotBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.time, 2);
        sViewsWithIds.put(R.id.subtitle, 3);
        sViewsWithIds.put(R.id.date, 4);
    }

    @NonNull
    public final TextView title;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView date;
    private long mDirtyFlags = -1;

    public LayoutDeliveryTimeSlotBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private LayoutDeliveryTimeSlotBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.title = (TextView) bindings[1];
        this.time = (TextView) bindings[2];
        this.subtitle = (TextView) bindings[3];
        this.date = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutDeliveryTimeSlotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDeliveryTimeSlotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_delivery_time_slot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDeliveryTimeSlotBinding bind(@NonNull View view) {
        return new LayoutDeliveryTimeSlotBinding(DataBindingUtil.getDefaultComponent(), view);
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
