/*
 * Binds a dialog layout with a heading, an image, a body and two buttons, and hands those views to
 * its superclass. It then runs a flag-only bind cycle: invalidateAll sets mDirtyFlags to 1 and
 * requests a rebind, and executeBindings resets it to 0. mapBindings fills a six-slot array with
 * the root LinearLayout at 0. VIEW_IDS puts the heading at 1, the image at 2, the body at 3 and
 * the two buttons at 4 and 5.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.R;

public final class DialogBinding extends ActionBaseBinding {

    /**
     * Every bit is set at start, so hasPendingBindings() reports pending work until executeBindings() clears it.
     */
    public long mDirtyFlags = -1L;

    @Override
    public final void executeBindings(){
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

	@Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

	@Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

	@Override
    public final boolean setVariable(int variableId, Object variable) {
        
        boolean variableSet = true;
            return variableSet;
    }

     public DialogBinding(DataBindingComponent bindingComponent, View root) {
        
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
    }
    private DialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run root first and bindingComponent last. Index 5 is cast to Button, so that
        // view in the layout must be a Button or construction throws ClassCastException.
        super(root,
            ((android.widget.Button)bindings[4]), ((android.widget.Button)bindings[5]), ((android.widget.ImageView)bindings[2]), ((android.widget.TextView)bindings[3]), ((android.widget.TextView)bindings[1]), bindingComponent);
        
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tv_dialog_heading, 1);
        VIEW_IDS.put(R.id.iv_dialog_image, 2);
        VIEW_IDS.put(R.id.tv_dialog_body, 3);
        VIEW_IDS.put(R.id.btn_dialog_primary, 4);
        VIEW_IDS.put(R.id.tv_dialog_secondary, 5);
    }
}
