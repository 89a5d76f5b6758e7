package binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.alsabex.selfcare.R;

/**
 * Binding for layout/layout_purchase_device: it holds the views with ids that its users touch.
 */
public class LayoutPurchaseDeviceBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.switch_view, 1);
        sViewsWithIds.put(R.id.frameLayout, 2);
        sViewsWithIds.put(R.id.list_layout, 3);
        sViewsWithIds.put(R.id.user_avatar, 4);
        sViewsWithIds.put(R.id.bottom_layout, 5);
        sViewsWithIds.put(R.id.top_layout, 6);
        sViewsWithIds.put(R.id.right_icon, 7);
        sViewsWithIds.put(R.id.card_image, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.subtitle, 10);
        sViewsWithIds.put(R.id.icon, 11);
        sViewsWithIds.put(R.id.insurance_header, 12);
        sViewsWithIds.put(R.id.recycler_view, 13);
        sViewsWithIds.put(R.id.label_three, 14);
        sViewsWithIds.put(R.id.label_two, 15);
        sViewsWithIds.put(R.id.label_one, 16);
    }

    @NonNull
    public final SwitchCompat switchView;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final FrameLayout listLayout;
    @NonNull
    public final ImageView userAvatar;
    @NonNull
    public final FrameLayout bottomLayout;
    @NonNull
    public final FrameLayout topLayout;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final ImageView cardImage;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView insuranceHeader;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView labelThree;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelOne;
    private long mDirtyFlags = -1;

    public LayoutPurchaseDeviceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private LayoutPurchaseDeviceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.switchView = (SwitchCompat) bindings[1];
        this.frameLayout = (FrameLayout) bindings[2];
        this.listLayout = (FrameLayout) bindings[3];
        this.userAvatar = (ImageView) bindings[4];
        this.bottomLayout = (FrameLayout) bindings[5];
        this.topLayout = (FrameLayout) bindings[6];
        this.rightIcon = (ImageView) bindings[7];
        this.cardImage = (ImageView) bindings[8];
        this.title = (TextView) bindings[9];
        this.subtitle = (TextView) bindings[10];
        this.icon = (ImageView) bindings[11];
        this.insuranceHeader = (TextView) bindings[12];
        this.recyclerView = (RecyclerView) bindings[13];
        this.labelThree = (TextView) bindings[14];
        this.labelTwo = (TextView) bindings[15];
        this.labelOne = (TextView) bindings[16];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutPurchaseDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPurchaseDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_purchase_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPurchaseDeviceBinding bind(@NonNull View view) {
        return new LayoutPurchaseDeviceBinding(DataBindingUtil.getDefaultComponent(), view);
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
