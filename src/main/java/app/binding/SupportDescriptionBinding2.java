package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.f_2;
import androidx.databinding.k_2;

import com.alsabex.selfcare.R;

/**
 * Binding for a support description card: slot 0 is the root CardView and slot 1 the description
 * text.
 */
public final class SupportDescriptionBinding2 extends CardTextBinding {
    public long dirtyFlags;

    public static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.support_card_view_description, 1);
    }

    public SupportDescriptionBinding2(f_2 bindingComponent, View view) {
        // 2 covers the root slot plus the one id in viewsWithIds.
        this(bindingComponent, view, k_2.n(bindingComponent, view, 2, null, viewsWithIds));
    }

    private SupportDescriptionBinding2(f_2 bindingComponent, View view, Object[] mapBindings) {
        super(bindingComponent, view, (CardView) mapBindings[0], (TextView) mapBindings[1]);
        this.dirtyFlags = -1;
        ((CardView) mapBindings[0]).setTag((Object) null);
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
        // The flag is set under the instance lock, the same lock j() reads under, so j() reports
        // true until g() clears the flag back to 0.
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
