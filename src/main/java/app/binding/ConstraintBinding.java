package app.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alsabex.selfcare.R;

/**
 * Binding for layout/constraint: it holds the views with ids that its users touch.
 */
public class ConstraintBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView, 1);
        sViewsWithIds.put(R.id.action_text, 2);
        sViewsWithIds.put(R.id.subtitle_Text, 3);
        sViewsWithIds.put(R.id.roaming_status, 4);
        sViewsWithIds.put(R.id.titleText, 5);
        sViewsWithIds.put(R.id.card_layout, 6);
        sViewsWithIds.put(R.id.subscribe_switch, 7);
        sViewsWithIds.put(R.id.list_layout, 8);
        sViewsWithIds.put(R.id.constraint_layout, 9);
        sViewsWithIds.put(R.id.frame_view, 10);
        sViewsWithIds.put(R.id.root_layout, 11);
        sViewsWithIds.put(R.id.container, 12);
        sViewsWithIds.put(R.id.switch_view, 13);
        sViewsWithIds.put(R.id.layout, 14);
        sViewsWithIds.put(R.id.switch_compat, 15);
    }

    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView roamingStatus;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final FrameLayout cardLayout;
    @NonNull
    public final SwitchCompat subscribeSwitch;
    @NonNull
    public final FrameLayout listLayout;
    @NonNull
    public final FrameLayout constraintLayout;
    @NonNull
    public final FrameLayout frameView;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final SwitchCompat switchView;
    @NonNull
    public final FrameLayout layout;
    @NonNull
    public final SwitchCompat switchCompat;
    private long mDirtyFlags = -1;

    public ConstraintBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private ConstraintBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.textView = (TextView) bindings[1];
        this.actionText = (TextView) bindings[2];
        this.subtitleText = (TextView) bindings[3];
        this.roamingStatus = (TextView) bindings[4];
        this.titleText = (TextView) bindings[5];
        this.cardLayout = (FrameLayout) bindings[6];
        this.subscribeSwitch = (SwitchCompat) bindings[7];
        this.listLayout = (FrameLayout) bindings[8];
        this.constraintLayout = (FrameLayout) bindings[9];
        this.frameView = (FrameLayout) bindings[10];
        this.rootLayout = (FrameLayout) bindings[11];
        this.container = (FrameLayout) bindings[12];
        this.switchView = (SwitchCompat) bindings[13];
        this.layout = (FrameLayout) bindings[14];
        this.switchCompat = (SwitchCompat) bindings[15];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ConstraintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.constraint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintBinding bind(@NonNull View view) {
        return new ConstraintBinding(DataBindingUtil.getDefaultComponent(), view);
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
