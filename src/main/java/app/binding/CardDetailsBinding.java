/*
 * Binds a card-details screen, a CoordinatorLayout with a card view, balance and rate texts,
 * top-up and redelivery controls, four action views and a bottom sheet, to the SphereCardBinding
 * base. The public constructor collects 20 slots through mapBindings. The private constructor
 * casts them and passes twelve to the superclass in the order its constructor declares. The
 * remaining slots are cast locally. As with the other bindings here, there are no variables, so
 * binding passes only clear the dirty flag set by invalidateAll.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.v2.sphere.widget.CardActionView;
import com.alsabex.selfcare.v2.sphere.widget.SphereCardView;

import androidx.databinding.DataBindingComponent;

public final class CardDetailsBinding extends SphereCardBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 19 in the order listed; slot 0 is the CoordinatorLayout root, so the
        // array needs 20 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lRedelivery, 1);
        sViewsWithIds.put(R.id.bRedelivery, 2);
        sViewsWithIds.put(R.id.background, 3);
        sViewsWithIds.put(R.id.vCard, 4);
        sViewsWithIds.put(R.id.tvBalance, 5);
        sViewsWithIds.put(R.id.vCountrySelector, 6);
        sViewsWithIds.put(R.id.tvApproxRate, 7);
        sViewsWithIds.put(R.id.rateGroup, 8);
        sViewsWithIds.put(R.id.barrierRate, 9);
        sViewsWithIds.put(R.id.btnTopup, 10);
        sViewsWithIds.put(R.id.topUpSpace, 11);
        sViewsWithIds.put(R.id.optionsContainer, 12);
        sViewsWithIds.put(R.id.aActivate, 13);
        sViewsWithIds.put(R.id.aGenCvv, 14);
        sViewsWithIds.put(R.id.aViewPassport, 15);
        sViewsWithIds.put(R.id.aManageAccount, 16);
        sViewsWithIds.put(R.id.bottom_sheet, 17);
        sViewsWithIds.put(R.id.transactionsTitle, 18);
        sViewsWithIds.put(R.id.view, 19);
    }

    public long mDirtyFlags = -1L;

    public CardDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 20 must stay one more than the highest slot, 19 for view; a smaller count
        // would leave later ids without a slot in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }

    // The views are looked up once and handed over here
    private CardDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order; for
        // example aActivate is slot 13, aGenCvv 14, then aManageAccount 16 before aViewPassport
        // 15. Swapping two same-typed slots here would compile but attach the wrong views.
        super(bindingComponent, root, (CardActionView) bindings[13], (CardActionView) bindings[14], (CardActionView) bindings[16], (CardActionView) bindings[15], (Button) bindings[2], (CardView) bindings[17], (Button) bindings[10], (LinearLayout) bindings[1], (TextView) bindings[7], (TextView) bindings[5], (SphereCardView) bindings[4], (TextView) bindings[6]);
        // These views go to no field; their casts still throw if the layout gives a different type
        // at that slot.
        View background = (View) bindings[3];
        Barrier barrierRate = (Barrier) bindings[9];
        LinearLayout optionsContainer = (LinearLayout) bindings[12];
        Group rateGroup = (Group) bindings[8];
        Space topUpSpace = (Space) bindings[11];
        TextView transactionsTitle = (TextView) bindings[18];
        View view = (View) bindings[19];
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // Makes the binding reachable from the root through DataBindingUtil.getBinding.
        root.setTag(R.id.dataBinding, this);
        // Leaves the binding pending from construction until the first scheduled pass clears the
        // flag.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always reports that no rebind is needed.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and reports it as set, since the layout has none to store.
        return true;
    }

}
