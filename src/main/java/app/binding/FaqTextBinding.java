package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.f_2;
import androidx.databinding.k_2;

import com.alsabex.selfcare.R;

/**
 * Binding for a dynamic FAQ text block: slot 0 is the root LinearLayout and slot 1 its TextView.
 */
public final class FaqTextBinding extends LinearTextBaseBinding {
    public long dirtyFlags;

    public static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.support_dynamic_faq_text, 1);
    }

    public FaqTextBinding(f_2 bindingComponent, View view) {
        // 2 is the one id in viewsWithIds plus the root slot 0.
        this(bindingComponent, view, k_2.n(bindingComponent, view, 2, null, viewsWithIds));
    }

    private FaqTextBinding(f_2 bindingComponent, View view, Object[] mapBindings) {
        super(bindingComponent, view, (LinearLayout) mapBindings[0], (TextView) mapBindings[1]);
        // -1 sets every bit before l() replaces it with 1, so j() reports true until g() resets
        // the flags to 0.
        this.dirtyFlags = -1;
        ((LinearLayout) mapBindings[0]).setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        l();
    }

    @Override
    public final void g() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void l() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        u();
    }

    @Override
    public final boolean o(int i, int i2, Object obj) {
        return false;
    }

    @Override
    public final boolean z(int i, Object obj) {
        return true;
    }
}
