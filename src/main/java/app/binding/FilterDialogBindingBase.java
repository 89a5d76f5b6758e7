/*
 * Abstract holder for a filter dialog's views: a select-all row with its checkbox, a FlowLayout in
 * a height-limited scroll container, a search row, empty and footer texts, and the binding of an
 * included toolbar layout. A static inflate helper returns the binding for a named layout from
 * DataBindingUtil.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.ui.custom.FlowLayout;
import com.alsabex.selfcare.ui.custom.MaxHeightNestedScrollView;
import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class FilterDialogBindingBase extends ViewDataBinding {
    public final FlowLayout flowLayout;
    /**
     * A nested binding rather than a view; its own views are reached through it.
     */
    public final ToolbarBinding includedList;
    public final TextView emptyText;
    public final TextView footerText;
    public final MaxHeightNestedScrollView scrollContainer;
    public final RelativeLayout searchLayout;
    public final SearchView searchView;
    public final RelativeLayout selectAllLayout;
    public final MaterialCheckBox selectAllCheckBox;
    /**
     * Parameters start with the select-all row; the field order above differs, so subclasses must
     * pass views by position.
     */
    public FilterDialogBindingBase(Object _bindingComponent, View _root, RelativeLayout selectAllLayout,
            MaterialCheckBox selectAllCheckBox, FlowLayout flowLayout, MaxHeightNestedScrollView scrollContainer,
            RelativeLayout searchLayout, SearchView searchView, ToolbarBinding includedList, TextView emptyText,
            TextView footerText) {
        // One observed-field slot is reserved with ViewDataBinding, where the simpler bases here
        // pass 0.
        super(_bindingComponent, _root, 1);
        this.selectAllLayout = selectAllLayout;
        this.selectAllCheckBox = selectAllCheckBox;
        this.flowLayout = flowLayout;
        this.scrollContainer = scrollContainer;
        this.searchLayout = searchLayout;
        this.searchView = searchView;
        this.includedList = includedList;
        this.emptyText = emptyText;
        this.footerText = footerText;
    }

    /**
     * Inflates layout/fragment_referral_contact_broadcast through the data-binding mapper, which builds this class for it.
     */
    public static FilterDialogBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.fragment_referral_contact_broadcast, parent, attachToParent);
    }
}
