/*
 * Binds a bill-history row whose root is a ConstraintLayout. mapBindings fills a nine-slot array:
 * slot 0 is the root, and slots 1 to 8 hold the views listed in viewsWithIds. The constructor
 * hands four of those views to ButtonRelativeLayoutBinding. No variables or observed fields exist,
 * so dirtyFlags is the only state: invalidateAll sets it to 1 and requests a rebind, and
 * executeBindings only sets it back to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class BillHistoryItemBinding2 extends ButtonRelativeLayoutBinding {
    public long dirtyFlags;

    /**
     * Maps each view id to its index in the mapBindings array. Every index must stay below the
     * size of 9 passed to mapBindings, because slot 0 is taken by the root.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.billing_container, 1);
        sparseIntArray.put(R.id.billing_cycle, 2);
        sparseIntArray.put(R.id.bill_amount, 3);
        sparseIntArray.put(R.id.bill_amount_layout, 4);
        sparseIntArray.put(R.id.intl_bill_history_send_email, 5);
        sparseIntArray.put(R.id.bill_history_list_item_bill_pdf_button_view, 6);
        sparseIntArray.put(R.id.bill_history_list_item_bill_pdf_button, 7);
        sparseIntArray.put(R.id.bill_history_list_item_bill_pdf_button_text, 8);
    }

    public BillHistoryItemBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, viewsWithIds));
    }

    private BillHistoryItemBinding2(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        // Slot 3 is bill_amount, slot 6 the pdf button view, slot 2 billing_cycle and slot 5 the
        // send-email button, in the order the superclass constructor takes them.
        super(bindingComponent, view, (TextView) mapBindings[3], (RelativeLayout) mapBindings[6], (TextView) mapBindings[2], (Button) mapBindings[5]);
        this.dirtyFlags = -1;
        TextView textView = (TextView) mapBindings[3];
        LinearLayout linearLayout = (LinearLayout) mapBindings[4];
        ImageView imageView = (ImageView) mapBindings[7];
        TextView textView2 = (TextView) mapBindings[8];
        RelativeLayout relativeLayout = (RelativeLayout) mapBindings[6];
        RelativeLayout relativeLayout2 = (RelativeLayout) mapBindings[1];
        ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
        // Clears the root's tag once mapBindings has read it. Then this binding is stored on the
        // view under R.id.dataBinding so it can be looked up from the view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Scheduling goes through ViewDataBinding's requestRebind, so executeBindings runs later
        // rather than inside this call.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }
}
