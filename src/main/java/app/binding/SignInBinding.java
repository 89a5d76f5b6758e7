/*
 * Binds a sign-in layout whose root is a ScrollView, without moving any data into its views.
 * mapBindings fills a six-slot array, and VIEW_IDS places the sign-up info, subtitle, image,
 * sign-in button and email sign-in view at indexes 1 to 5. None of these views is kept in a field.
 * The only state is mDirtyFlags: invalidateAll sets it to 1 and requests a rebind, and
 * executeBindings sets it to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.R;

public final class SignInBinding extends PlainBaseBinding {

    /**
     * All bits are set at first, so hasPendingBindings() stays true until executeBindings() zeroes them.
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

     public SignInBinding(DataBindingComponent bindingComponent, View root) {
        
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
    }
    private SignInBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives no views, so the mapped views are reachable only through the
        // root.
        super(bindingComponent, root);
        
        ((android.widget.ScrollView) bindings[0]).setTag(null);
        // Stored under R.id.dataBinding so the binding can be found again from its root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.sign_up_info, 1);
        VIEW_IDS.put(R.id.sign_in_subtitle, 2);
        VIEW_IDS.put(R.id.sign_in_image, 3);
        VIEW_IDS.put(R.id.sign_in_button, 4);
        VIEW_IDS.put(R.id.email_sign_in, 5);
    }
}
