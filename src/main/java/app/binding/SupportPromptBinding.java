/*
 * Binds a prompt dialog layout to the title, image, description and button fields of
 * DialogBindingBase. The view ids come from three R classes: the imported one, a second library's
 * and the app's, so the app's R is written out in full. It follows the same dirty-flag cycle as
 * the other bindings. Its static inflate returns this concrete type instead of the base type.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import zendesk.core.R;

public final class SupportPromptBinding extends DialogBindingBase {
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.title, 1);
        VIEW_IDS.put(zendesk.support.R.id.image, 2);
        VIEW_IDS.put(com.alsabex.selfcare.R.id.description_text, 3);
        VIEW_IDS.put(com.alsabex.selfcare.R.id.start_btn, 4);
        VIEW_IDS.put(com.alsabex.selfcare.R.id.negative_btn, 5);
    }

    public SupportPromptBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the LinearLayout root is at 0 and the five ids are at 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
    }

    private SupportPromptBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The negative button from slot 5 comes before the start button from slot 4 to match the
        // superclass parameter order. The title comes from slot 1.
        super(root, (Button) bindings[5], (Button) bindings[4], (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[1], bindingComponent);
        TextView descriptionText = (TextView) bindings[3];
        ImageView imageView = (ImageView) bindings[2];
        this.dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        // The app's R is named in full because the imported R belongs to a library.
        root.setTag(com.alsabex.selfcare.R.id.dataBinding, this);
        // Replaces the -1 with 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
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
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object _binding, int sourceId) {
        // Always false, because no observable field is registered.
        return false;
    }

    @Override
    public final boolean setVariable(int localFieldId, Object variable) {
        return true;
    }

    /**
     * Inflates layout/dialog_nps through the data-binding mapper, which builds this class for it.
     */
    public static SupportPromptBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The generic result is cast to SupportPromptBinding on return. The call throws
        // ClassCastException if the mapper builds a different binding type for this layout.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.dialog_nps, parent, attachToParent);
    }
}
