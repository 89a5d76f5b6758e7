package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alsabex.selfcare.R;

/**
 * Binding for layout/intl_pending_card_bills_layout: it holds the views with ids that its users touch.
 */
public class IntlPendingCardBillsLayoutBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text, 1);
        sViewsWithIds.put(R.id.title_view, 2);
        sViewsWithIds.put(R.id.subtitle_view, 3);
        sViewsWithIds.put(R.id.detail_view, 4);
        sViewsWithIds.put(R.id.icon_view, 5);
        sViewsWithIds.put(R.id.first_button, 6);
        sViewsWithIds.put(R.id.second_button, 7);
        sViewsWithIds.put(R.id.third_button, 8);
        sViewsWithIds.put(R.id.fourth_button, 9);
    }

    @NonNull
    public final TextView text;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView detailView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final Button thirdButton;
    @NonNull
    public final Button fourthButton;
    private long mDirtyFlags = -1;

    public IntlPendingCardBillsLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private IntlPendingCardBillsLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.text = (TextView) bindings[1];
        this.titleView = (TextView) bindings[2];
        this.subtitleView = (TextView) bindings[3];
        this.detailView = (TextView) bindings[4];
        this.iconView = (ImageView) bindings[5];
        this.firstButton = (Button) bindings[6];
        this.secondButton = (Button) bindings[7];
        this.thirdButton = (Button) bindings[8];
        this.fourthButton = (Button) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static IntlPendingCardBillsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IntlPendingCardBillsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.intl_pending_card_bills_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IntlPendingCardBillsLayoutBinding bind(@NonNull View view) {
        return new IntlPendingCardBillsLayoutBinding(DataBindingUtil.getDefaultComponent(), view);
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
