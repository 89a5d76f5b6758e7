package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f_2;
import androidx.databinding.k_2;

import com.alsabex.selfcare.R;

public final class DialogLayoutBinding extends EmptyLayoutBinding2 {

    /**
     * Eleven ids fill slots 1 to 11. The constructor reads only slot 0, the root ConstraintLayout.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.ViewIds.linearLayout2, 1);
        viewIdMap.put(R.ViewIds.header_layout, 2);
        viewIdMap.put(R.ViewIds.dialog_title_container, 3);
        viewIdMap.put(R.ViewIds.tvTitle, 4);
        viewIdMap.put(R.ViewIds.tvSubTitle, 5);
        viewIdMap.put(R.ViewIds.progressBarGeneral, 6);
        viewIdMap.put(R.ViewIds.tvDescription, 7);
        viewIdMap.put(R.ViewIds.tvPrice, 8);
        viewIdMap.put(R.ViewIds.tvBtn, 9);
        viewIdMap.put(R.ViewIds.tvFooter, 10);
        viewIdMap.put(R.ViewIds.ivCloseDialog, 11);
    }

    public long dirtyFlags = -1;

    public DialogLayoutBinding(f_2 root, View view) {
        // The 12 is slot 0 plus the eleven mapped slots. Adding an id at slot 12 would need this
        // count raised.
        this(root, view, k_2.n(root, view, 12, null, viewIdMap));
    }

    private DialogLayoutBinding(f_2 root, View view, Object[] bindings) {
        // No child views are passed to super; the bindings array is read only for the root below.
        super(root, view);
        ((ConstraintLayout) bindings[0]).setTag(null);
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
            // No variables are bound, so only the flags are cleared.
            dirtyFlags = 0;
        }
    }
}
