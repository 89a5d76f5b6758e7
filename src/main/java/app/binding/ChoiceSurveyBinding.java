/*
 * Concrete survey binding that collects six child views by id, passes the submit button and the
 * radio group to ChoiceSurveyBaseBinding, and registers itself on the root view. Its only state is
 * dirtyFlags, which invalidateAll sets to 1 and executeBindings resets to 0 under the instance
 * lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.R;

public final class ChoiceSurveyBinding extends ChoiceSurveyBaseBinding {

    /**
     * Six view ids, mapped to slots 1 to 6.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tvTitle, 1);
        viewIds.put(R.id.rgChoices, 2);
        viewIds.put(R.id.sel1, 3);
        viewIds.put(R.id.sel2, 4);
        viewIds.put(R.id.sel3, 5);
        viewIds.put(R.id.btnSubmit, 6);
    }

    public long dirtyFlags;

    public ChoiceSurveyBinding(DataBindingComponent _bindingComponent, View view) {
        // Seven is the array size: index 0 for the root plus the six table slots.
        this(_bindingComponent, view, mapBindings(_bindingComponent, view, 7, null, viewIds));
    }

    private ChoiceSurveyBinding(DataBindingComponent _bindingComponent, View view, Object[] bindings) {
        // Slot 6 is the submit button and slot 2 is the radio group, matching btnSubmit and
        // rgChoices in viewIds.
        super(_bindingComponent, view, (Button) bindings[6], (RadioGroup) bindings[2]);
        // -1 is replaced by 1 when invalidateAll() runs at the end of the constructor.
        dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int localFieldId, Object object) {
        return true;
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound to the views; clearing dirtyFlags is the whole effect, so
        // hasPendingBindings turns false.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

}
