package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.f_2;
import androidx.databinding.k_2;

import com.alsabex.selfcare.R;

/**
 * Binding for a support card: slot 0 is the root CardView, slot 1 the title and slot 2 the
 * subtitle.
 */
public final class SupportCardBinding3 extends CardTwoTextBinding {
    public long dirtyFlags;

    public static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.support_card_view_title, 1);
        sparseIntArray.put(R.id.support_card_view_subtitle, 2);
    }

    public SupportCardBinding3(f_2 bindingComponent, View view) {
        // 3 is the highest slot (2) plus the root slot 0.
        this(bindingComponent, view, k_2.n(bindingComponent, view, 3, null, viewsWithIds));
    }

    private SupportCardBinding3(f_2 bindingComponent, View view, Object[] mapBindings) {
        // The subtitle (slot 2) is passed ahead of the title (slot 1); both are TextViews, so a
        // swap here would still compile.
        super(bindingComponent, view, (CardView) mapBindings[0], (TextView) mapBindings[2], (TextView) mapBindings[1]);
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
