package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.f_2;
import androidx.databinding.k_2;

import com.alsabex.selfcare.R;

public final class OrderConfirmationBinding extends PlainBaseBinding {

    /**
     * Nineteen ids fill slots 1 to 19. The constructor reads only slot 0, the root ScrollView.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.ViewIds.title_text, 1);
        viewIdMap.put(R.ViewIds.status_text, 2);
        viewIdMap.put(R.ViewIds.status_info, 3);
        viewIdMap.put(R.ViewIds.status_view, 4);
        viewIdMap.put(R.ViewIds.item_text, 5);
        viewIdMap.put(R.ViewIds.item_info, 6);
        viewIdMap.put(R.ViewIds.date_view, 7);
        viewIdMap.put(R.ViewIds.date_text, 8);
        viewIdMap.put(R.ViewIds.date_info, 9);
        viewIdMap.put(R.ViewIds.item_view, 10);
        viewIdMap.put(R.ViewIds.amount_text, 11);
        viewIdMap.put(R.ViewIds.amount_info, 12);
        viewIdMap.put(R.ViewIds.amount_view, 13);
        viewIdMap.put(R.ViewIds.order_confirmation_disclaimer, 14);
        viewIdMap.put(R.ViewIds.continue_button, 15);
        viewIdMap.put(R.ViewIds.glLeft, 16);
        viewIdMap.put(R.ViewIds.glRight, 17);
        viewIdMap.put(R.ViewIds.glLeftDouble, 18);
        viewIdMap.put(R.ViewIds.glRightDouble, 19);
    }

    public long dirtyFlags = -1;

    public OrderConfirmationBinding(f_2 root, View view) {
        // The 20 is slot 0 plus the nineteen mapped slots. A new id at slot 20 would need this
        // count raised.
        this(root, view, k_2.n(root, view, 20, null, viewIdMap));
    }

    private OrderConfirmationBinding(f_2 root, View view, Object[] bindings) {
        // No child views go to super; only the root in slot 0 is read below.
        super(root, view);
        ((ScrollView) bindings[0]).setTag(null);
        // The root's tag is cleared before this binding is stored on the view.
        view.setTag(R.ViewIds.dataBinding, this);
        l();
    }

    @Override
    public final void l() {
        synchronized(this) {
                // Overwrites the initial -1 with 0x1.
                dirtyFlags = 0x1L;
        }
        u();
    }

    @Override
    public final boolean j() {
        synchronized(this) {
            // Nonzero, including the initial -1, means pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean z(int variableId, Object variable) {
        // Every variable id is reported as handled, and nothing is stored.
        return true;
    }

    @Override
    public final boolean o(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void g() {
        synchronized(this) {
            // Only the flags are cleared; no view is written.
            dirtyFlags = 0;
        }
    }
}
