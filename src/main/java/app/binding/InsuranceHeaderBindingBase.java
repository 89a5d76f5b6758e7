/*
 * Abstract holder for one header TextView, stored once by a subclass; ViewDataBinding gets the
 * root and no observed fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class InsuranceHeaderBindingBase extends ViewDataBinding {
    public final TextView insuranceHeader;
    public InsuranceHeaderBindingBase(Object _bindingComponent, View _root, TextView insuranceHeader) {
        super(_bindingComponent, _root, 0);
        this.insuranceHeader = insuranceHeader;
    }
}
