package bindings;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alsabex.selfcare.R;

/**
 * Binding for layout/item: it holds the views with ids that its users touch.
 */
public class ItemBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_consent, 1);
        sViewsWithIds.put(R.id.tvPrice, 2);
        sViewsWithIds.put(R.id.tvHeader, 3);
        sViewsWithIds.put(R.id.tv_msg_body, 4);
        sViewsWithIds.put(R.id.tv_popup_info, 5);
        sViewsWithIds.put(R.id.tv_consent_text, 6);
        sViewsWithIds.put(R.id.close_me, 7);
        sViewsWithIds.put(R.id.btn_subscribe, 8);
        sViewsWithIds.put(R.id.enabled, 9);
        sViewsWithIds.put(R.id.tvTitle, 10);
        sViewsWithIds.put(R.id.tvDescription, 11);
        sViewsWithIds.put(R.id.tvFooter, 12);
        sViewsWithIds.put(R.id.text, 13);
        sViewsWithIds.put(R.id.btnConfirm, 14);
        sViewsWithIds.put(R.id.titleText, 15);
        sViewsWithIds.put(R.id.subtitle_Text, 16);
        sViewsWithIds.put(R.id.descriptionText, 17);
        sViewsWithIds.put(R.id.footer_text, 18);
        sViewsWithIds.put(R.id.close_button, 19);
        sViewsWithIds.put(R.id.button_text, 20);
        sViewsWithIds.put(R.id.price_layout, 21);
        sViewsWithIds.put(R.id.btn_close, 22);
        sViewsWithIds.put(R.id.subscription_info_text, 23);
        sViewsWithIds.put(R.id.purchase_button, 24);
    }

    @NonNull
    public final TextView tvConsent;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvHeader;
    @NonNull
    public final TextView tvMsgBody;
    @NonNull
    public final TextView tvPopupInfo;
    @NonNull
    public final TextView tvConsentText;
    @NonNull
    public final View closeMe;
    @NonNull
    public final TextView btnSubscribe;
    @NonNull
    public final View enabled;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvFooter;
    @NonNull
    public final TextView text;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final Button closeButton;
    @NonNull
    public final Button buttonText;
    @NonNull
    public final View priceLayout;
    @NonNull
    public final View btnClose;
    @NonNull
    public final TextView subscriptionInfoText;
    @NonNull
    public final com.alsabex.commonui.views.LoadingTextView purchaseButton;
    private long mDirtyFlags = -1;

    public ItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, null, sViewsWithIds));
    }

    private ItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvConsent = (TextView) bindings[1];
        this.tvPrice = (TextView) bindings[2];
        this.tvHeader = (TextView) bindings[3];
        this.tvMsgBody = (TextView) bindings[4];
        this.tvPopupInfo = (TextView) bindings[5];
        this.tvConsentText = (TextView) bindings[6];
        this.closeMe = (View) bindings[7];
        this.btnSubscribe = (TextView) bindings[8];
        this.enabled = (View) bindings[9];
        this.tvTitle = (TextView) bindings[10];
        this.tvDescription = (TextView) bindings[11];
        this.tvFooter = (TextView) bindings[12];
        this.text = (TextView) bindings[13];
        this.btnConfirm = (Button) bindings[14];
        this.titleText = (TextView) bindings[15];
        this.subtitleText = (TextView) bindings[16];
        this.descriptionText = (TextView) bindings[17];
        this.footerText = (TextView) bindings[18];
        this.closeButton = (Button) bindings[19];
        this.buttonText = (Button) bindings[20];
        this.priceLayout = (View) bindings[21];
        this.btnClose = (View) bindings[22];
        this.subscriptionInfoText = (TextView) bindings[23];
        this.purchaseButton = (com.alsabex.commonui.views.LoadingTextView) bindings[24];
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
