package viewbinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alsabex.commonui.views.LoadingTextView;
import com.alsabex.selfcare.R;

/**
 * Binding for layout/item: it holds the views with ids that its users touch.
 */
public class ItemBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tvSubtitle, 2);
        sViewsWithIds.put(R.id.tvDescription, 3);
        sViewsWithIds.put(R.id.tvLearnMore, 4);
        sViewsWithIds.put(R.id.submit_button, 5);
        sViewsWithIds.put(R.id.tv_bundle_price, 6);
        sViewsWithIds.put(R.id.bundle_stub, 7);
        sViewsWithIds.put(R.id.tv_details_title, 8);
        sViewsWithIds.put(R.id.tv_details_description, 9);
        sViewsWithIds.put(R.id.tvFooter, 10);
        sViewsWithIds.put(R.id.close_button, 11);
        sViewsWithIds.put(R.id.secondary_button, 12);
        sViewsWithIds.put(R.id.price_group, 13);
        sViewsWithIds.put(R.id.tv_total_amount, 14);
        sViewsWithIds.put(R.id.consent_stub, 15);
        sViewsWithIds.put(R.id.additional_details_group, 16);
    }

    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvLearnMore;
    @NonNull
    public final LoadingTextView submitButton;
    @NonNull
    public final TextView tvBundlePrice;
    @NonNull
    public final ViewStub bundleStub;
    @NonNull
    public final TextView tvDetailsTitle;
    @NonNull
    public final TextView tvDetailsDescription;
    @NonNull
    public final TextView tvFooter;
    @NonNull
    public final Button closeButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final TextView priceGroup;
    @NonNull
    public final TextView tvTotalAmount;
    @NonNull
    public final ViewStub consentStub;
    @NonNull
    public final View additionalDetailsGroup;
    private long mDirtyFlags = -1;

    public ItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private ItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvTitle = (TextView) bindings[1];
        this.tvSubtitle = (TextView) bindings[2];
        this.tvDescription = (TextView) bindings[3];
        this.tvLearnMore = (TextView) bindings[4];
        this.submitButton = (LoadingTextView) bindings[5];
        this.tvBundlePrice = (TextView) bindings[6];
        this.bundleStub = (ViewStub) bindings[7];
        this.tvDetailsTitle = (TextView) bindings[8];
        this.tvDetailsDescription = (TextView) bindings[9];
        this.tvFooter = (TextView) bindings[10];
        this.closeButton = (Button) bindings[11];
        this.secondaryButton = (Button) bindings[12];
        this.priceGroup = (TextView) bindings[13];
        this.tvTotalAmount = (TextView) bindings[14];
        this.consentStub = (ViewStub) bindings[15];
        this.additionalDetailsGroup = (View) bindings[16];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBinding bind(@NonNull View view) {
        return new ItemBinding(DataBindingUtil.getDefaultComponent(), view);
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
