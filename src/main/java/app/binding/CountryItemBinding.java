/*
 * Sets up a country row: mapBindings collects views into five slots, and the private constructor
 * passes the image and two text views to ImageTextBinding along with the component, then clears
 * the root ConstraintLayout's tag. No variables exist, so the binding only tracks whether an
 * initial executeBindings() pass is pending and writes nothing to views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class CountryItemBinding extends ImageTextBinding {

    /**
     * Slot 0 is the root; the ids below map to slots 1 to 4 of the array.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.countryImage, 1);
        viewIdMap.put(R.id.countryName, 2);
        viewIdMap.put(R.id.countryForex, 3);
        viewIdMap.put(R.id.ivCountry, 4);
    }

    /**
     * -1 marks every bit dirty until invalidateAll() narrows it to 0x1.
     */
    public long dirtyFlags = -1;

    public CountryItemBinding(DataBindingComponent root, View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 5, null, viewIdMap));
    }

    private CountryItemBinding(DataBindingComponent root, View view, Object[] bindings) {
        // Per viewIdMap, slot 1 is the country image, slot 2 the name text and slot 3 the forex
        // text.
        super(view,
                (ImageView) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[2],
                root);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Registers the binding on its root so DataBindingUtil can find it from the view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for every id without storing anything, because the layout has no variables.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, since no view depends on data.
            dirtyFlags = 0;
        }
    }

    /**
     * Inflates layout/item_sphere_country through the data-binding mapper, which builds this class for it.
     */
    public static CountryItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.item_sphere_country, parent, attachToParent);
    }
}
