/*
 * Binds a promo-code card to a PlanRenewalViewModel: the EditText shows vm.text, and a click on
 * the icon posts a page event to the view model. Work is marked in mDirtyFlags: 0x8 comes from
 * invalidateAll, 0x2 from setVariable swapping vm, and 0x1 from a change to the observed text.
 * executeBindings takes and clears the bits under the lock, then runs only the updates they
 * select. vm.text is watched through observable slot 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.click2.ClickHandler;

import com.alsabex.selfcare.R;

import handlers.BindingHandler;

import kotlin.Pair;

public final class PromoBinding3 extends PromoBindingBase implements ClickHandler.ClickCallback {

    /**
     * Starts with every bit set, so the first executeBindings() passes both the 0xb and the 0x8 checks.
     */
    public long mDirtyFlags = -1L;

    @Override
    public final void executeBindings(){
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together under the lock means a change that arrives
            // mid-bind sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alsabex.selfcare.ui.planrenewal.PlanRenewalViewModel vm = mVm;
        java.lang.String vmText = null;

        // 0xb = 0x8 | 0x2 | 0x1: the initial pass from invalidateAll(), vm replaced in z(), or text changed in
        // onChangeVmText().
        if ((dirtyFlags & 0xbL) != 0) {
                androidx.databinding.ObservableField<java.lang.String> vmText0 = null;
                if (vm != null) {
                    // read vm.text
                    vmText0 = vm.text;
                }
                // Re-registers slot 0 on the current field and drops the old vm's field. With a
                // null vm it registers null, and the text is then set to null.
                updateRegistration(0, vmText0);
                if (vmText0 != null) {
                    vmText = vmText0.get();
                }
        }
        // Example: setVariable(11, vm) alone leaves 0x2. Since 0x2 & 0xb is nonzero, the text is
        // set; since 0x2 & 0x8 is 0, the listener is untouched.
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.input, vmText);
        }
        // Only the 0x8 bit from invalidateAll() sets the listener. A new vm or new text does not rebind it.
        if ((dirtyFlags & 0x8L) != 0) {
            this.icon.setOnClickListener(mCallback2);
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
            // The value is assigned, not ORed, so pending 0x1 or 0x2 bits are dropped. Because 0xb
            // includes 0x8, the text is still rebound.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

	@Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false ;
    }
    private boolean onChangeVmText(androidx.databinding.ObservableField<java.lang.String> VmText, int fieldId) {
        // ObservableField.set reports fieldId 0. Returning true tells the base class the binding
        // is dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

	@Override
    public final boolean setVariable(int variableId, Object variable) {
        
		 boolean variableSet = true;
	    // Id 11 replaces mVm, sets 0x2 and requests a rebind. Ids other than 11 and 2 return
	    // false.
	    if (11 == variableId) {
            this.mVm = (com.alsabex.selfcare.ui.planrenewal.PlanRenewalViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(11);
            requestRebind();
        }
	    else if (2 == variableId) {
            BindingHandler handler = (BindingHandler) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void performAction() {
        // localize variables for thread safety
        com.alsabex.selfcare.ui.planrenewal.PlanRenewalViewModel vm = mVm;
        // With no view model set, the click is ignored.
        if (vm != null) {


            vm.pageEvents.setValue(new Pair<>(40002, null));
        }
    }

     public PromoBinding3(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: 0 is the root CardView, 1 and 2 are the input and icon, and VIEW_IDS
        // places the other named views at 3 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, VIEW_IDS));
    }
    private PromoBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, ((android.widget.EditText)bindings[1])
            , ((android.widget.ImageView)bindings[2]));
        ((androidx.cardview.widget.CardView) bindings[0]).setTag(null);
        this.input.setTag(null);
        this.icon.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Must come before invalidateAll(), since the 0x8 pass hands mCallback2 to the icon.
        mCallback2 = new ClickHandler(this);
        // This replaces the all-ones starting value with 0x8, so the first pass sets both the text
        // and the click listener.
        invalidateAll();
    }
    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.apply_button, 3);
        VIEW_IDS.put(R.id.promo_view, 4);
        VIEW_IDS.put(zendesk.core.R.id.title, 5);
        VIEW_IDS.put(R.id.promo_info, 6);
        VIEW_IDS.put(R.id.sub_title, 7);
        VIEW_IDS.put(R.id.view, 8);
        VIEW_IDS.put(R.id.promo_info_container, 9);
        VIEW_IDS.put(R.id.applied_promo_info, 10);
    }
	public final ClickHandler mCallback2;
}
