/*
 * Binds a timer screen rooted at a ConstraintLayout with a message, timer text, back button and
 * four guidelines, fetched into eight slots by mapBindings. ViewOnlyBinding receives only the view
 * and the component, and apart from clearing the root's tag the constructor does nothing with the
 * mapped views. dirtyFlags is the sole state, set by invalidateAll and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class TimerBinding extends ViewOnlyBinding {
    public long dirtyFlags;

    /**
     * The seven ids take slots 1 to 7 in order, and slot 0 is the root, which gives the size of 8
     * passed to mapBindings.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tvMsg, 1);
        sparseIntArray.put(R.id.tvTimer, 2);
        sparseIntArray.put(R.id.btnBack, 3);
        sparseIntArray.put(R.id.glStart, 4);
        sparseIntArray.put(R.id.glEnd, 5);
        sparseIntArray.put(R.id.glStartDouble, 6);
        sparseIntArray.put(R.id.glEndDouble, 7);
    }

    public TimerBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, viewsWithIds));
    }

    private TimerBinding(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        // The arguments go view first, then component, the reverse of the super calls in the other
        // bindings here.
        super(view, bindingComponent);
        this.dirtyFlags = -1;
        // Each cast throws ClassCastException if the view at that slot changes type: slot 3 must
        // be a Button, slots 4 to 7 Guidelines, and slots 1 and 2 TextViews.
        Button button = (Button) mapBindings[3];
        Guideline guideline = (Guideline) mapBindings[5];
        Guideline guideline2 = (Guideline) mapBindings[7];
        Guideline guideline3 = (Guideline) mapBindings[4];
        Guideline guideline4 = (Guideline) mapBindings[6];
        TextView textView = (TextView) mapBindings[1];
        TextView textView2 = (TextView) mapBindings[2];
        ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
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
        // Schedules a rebind; executeBindings then only resets the flag.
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
