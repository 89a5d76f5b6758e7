package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alsabex.selfcare.R;

/**
 * Binding for layout/bottom_sheet_boost_bundle_item.
 */
public class BoostBundleItemBinding extends ViewDataBinding {
    private long mDirtyFlags = -1;

    @NonNull
    public final TextView bundleDescription;

    @NonNull
    public final TextView bundleProductValue;

    @NonNull
    public final TextView bundleTitle;

    public BoostBundleItemBinding(@NonNull CardView root, @NonNull TextView bundleDescription,
            @NonNull TextView bundleProductValue, @NonNull TextView bundleTitle) {
        super((DataBindingComponent) null, root, 0);
        this.bundleDescription = bundleDescription;
        this.bundleProductValue = bundleProductValue;
        this.bundleTitle = bundleTitle;
        setRootTag(root);
        invalidateAll();
    }

    public BoostBundleItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private BoostBundleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.bundleDescription = root.findViewById(R.id.bundle_description);
        this.bundleProductValue = root.findViewById(R.id.bundle_product_value);
        this.bundleTitle = root.findViewById(R.id.bundle_title);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static BoostBundleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BoostBundleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_boost_bundle_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BoostBundleItemBinding bind(@NonNull View view) {
        return new BoostBundleItemBinding(DataBindingUtil.getDefaultComponent(), view);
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
