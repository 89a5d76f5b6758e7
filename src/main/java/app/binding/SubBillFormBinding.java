/*
 * Binds a sub-bill form with a subscription spinner, invoice date and amount fields, a bill upload
 * area and a submit control, under a toolbar include. mapBindings fills 23 slots. Sixteen typed
 * values, including the toolbar binding as headerBinding, go to the base class, and six more views
 * are only type-checked. invalidateAll sets 2, a whole-object change on the toolbar ORs in 1, and
 * executeBindings clears it and runs the toolbar's pending work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.alsabex.selfcare.R;

public final class SubBillFormBinding extends FormBindingBase {
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;
    public long mDirtyFlags;

    static {
        // setIncludes index 0 means the include sits directly in the root, and its binding goes to
        // slot 1; the id map then starts at 2.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.progress_bar, 2);
        SubBillFormBinding.viewsWithIds.put(R.id.sub_bill_title, 3);
        SubBillFormBinding.viewsWithIds.put(R.id.subscription_title, 4);
        SubBillFormBinding.viewsWithIds.put(R.id.layout_sub_spinner, 5);
        SubBillFormBinding.viewsWithIds.put(R.id.current_month_sub_spinner, 6);
        SubBillFormBinding.viewsWithIds.put(R.id.invoice_date_title, 7);
        SubBillFormBinding.viewsWithIds.put(R.id.invoice_date_subtitle, 8);
        SubBillFormBinding.viewsWithIds.put(R.id.sub_bill_invoice_date, 9);
        SubBillFormBinding.viewsWithIds.put(R.id.amount_title, 10);
        SubBillFormBinding.viewsWithIds.put(R.id.amount_subtitle, 11);
        SubBillFormBinding.viewsWithIds.put(R.id.amount_input, 12);
        SubBillFormBinding.viewsWithIds.put(R.id.sub_bill_amount, 13);
        SubBillFormBinding.viewsWithIds.put(R.id.prefix_amount, 14);
        SubBillFormBinding.viewsWithIds.put(R.id.layout_upload_bill, 15);
        SubBillFormBinding.viewsWithIds.put(R.id.uploaded_bill, 16);
        SubBillFormBinding.viewsWithIds.put(R.id.upload_icon, 17);
        SubBillFormBinding.viewsWithIds.put(R.id.upload_title, 18);
        SubBillFormBinding.viewsWithIds.put(R.id.sub_bill_footer, 19);
        SubBillFormBinding.viewsWithIds.put(R.id.sub_bill_submit, 20);
        SubBillFormBinding.viewsWithIds.put(R.id.glLeft, 21);
        SubBillFormBinding.viewsWithIds.put(R.id.glRight, 22);
    }

    public SubBillFormBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view) {
        // 23 must exceed the highest mapped slot, 22.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 23, SubBillFormBinding.includes, SubBillFormBinding.viewsWithIds));
    }

    private SubBillFormBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, Object[] bindings) {
        // Argument order does not follow slot order. Slot 1 is cast to ToolbarBinding because the
        // include table put a binding there, not a view.
        super(bindingComponent, view, (TextView)bindings[11], (TextView)bindings[10], (Spinner)bindings[6], (TextView)bindings[8], (TextView)bindings[7], (RelativeLayout)bindings[15], (TextView)bindings[14], (ProgressBar)bindings[2], (EditText)bindings[13], (TextView)bindings[19], (EditText)bindings[9], (TextView)bindings[20], (TextView)bindings[3], (TextView)bindings[4], (ToolbarBinding)bindings[1], (TextView)bindings[18]);
        // Views this binding does not keep are still checked for their types.
        final RelativeLayout amountInputLayout = (RelativeLayout)bindings[12];
        final Guideline leftGuideline = (Guideline)bindings[21];
        final Guideline rightGuideline = (Guideline)bindings[22];
        final RelativeLayout spinnerLayout = (RelativeLayout)bindings[5];
        final ImageView uploadIcon = (ImageView)bindings[17];
        final ImageView uploadedBillImage = (ImageView)bindings[16];
        this.mDirtyFlags = -1L;
        ((LinearLayout)bindings[0]).setTag((Object)null);
        // headerBinding is the toolbar binding from slot 1; linking it routes its rebind requests
        // through this binding.
        final androidx.databinding.ViewDataBinding headerBinding = super.headerBinding;
        if (headerBinding != null) {
            setContainedBinding(headerBinding);
        }
        view.setTag(R.id.dataBinding, this);
        // Must follow the super call and the link above, because invalidateAll() calls headerBinding.l().
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Runs the toolbar's pending work in this pass, after the flags are cleared.
        executeBindingsOn(super.headerBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        // Example: own flags 0 with headerBinding invalidated returns true from the second check.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (super.headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Flag 2 marks a full rebind. The toolbar is invalidated next, so both refresh when
            // the requested rebind runs.
            this.mDirtyFlags = 2L;
        }
        super.headerBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        final ToolbarBinding changedBinding = (ToolbarBinding)object;
        // Only local field 0 with fieldId 0, the whole-object id, sets bit 1 and returns true. For
        // example, flags 0 become 1 and flags 2 become 3.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void setLifecycleOwner(final androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same lifecycle owner as this binding.
        super.headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        return true;
    }
}
