/*
 * Holds the input and icon views and the mVm view model for promo bindings. The count of 1 passed
 * to ViewDataBinding gives subclasses one observable slot, which PromoBinding3 uses for vm.text.
 */
package app.binding;

import android.view.View;

import com.alsabex.selfcare.ui.planrenewal.PlanRenewalViewModel;

public abstract class PromoBindingBase extends androidx.databinding.ViewDataBinding {

    public PlanRenewalViewModel mVm;
    public final android.widget.EditText input;
    public final android.widget.ImageView icon;

    public PromoBindingBase(Object _bindingComponent, View _root,
                               android.widget.EditText input, android.widget.ImageView icon) {
        super(_bindingComponent, _root, 1);
        this.input = input;
        this.icon = icon;
    }

}
