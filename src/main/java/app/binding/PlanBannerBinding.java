package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.f_2;
import androidx.databinding.k_2;

import com.alsabex.selfcare.R;

/**
 * Binding for a plan banner: slot 0 is the root CardView and slot 1 the banner image.
 */
public final class PlanBannerBinding extends CardImageBaseBinding {
    public long dirtyFlags;

    public static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.plan_banner, 1);
    }

    public PlanBannerBinding(f_2 bindingComponent, View view) {
        // 2 is the one id in viewsWithIds plus the root slot 0.
        this(bindingComponent, view, k_2.n(bindingComponent, view, 2, null, viewsWithIds));
    }

    private PlanBannerBinding(f_2 bindingComponent, View view, Object[] mapBindings) {
        super(bindingComponent, view, (CardView) mapBindings[0], (ImageView) mapBindings[1]);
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
        // No argument is handled here: every call returns false and leaves dirtyFlags unchanged.
        return false;
    }

    @Override
    public final boolean z(int i, Object obj) {
        return true;
    }
}
