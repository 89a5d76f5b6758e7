/*
 * Abstract data-binding base with one TextView and an abstract setter for a SphereByteViewModel,
 * which each concrete subclass implements.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogBaseBinding extends ViewDataBinding {
    public static final int DEFAULT = 0;

    public final TextView textView;

    public DialogBaseBinding(View _root, TextView textView
, Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
        this.textView = textView;
    }

    public abstract void setViewModel(com.alsabex.selfcare.v2.sphere.view.SphereByteViewModel viewModel);

    /**
     * Binds an inflated layout/fragment_sphere_account_blocked through the data-binding mapper.
     */
    public static DialogBaseBinding bind(View view) {
        // The cast throws ClassCastException if the mapper returns a binding of a different type
        // for this view.
        return (DialogBaseBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.alsabex.selfcare.R.layout.fragment_sphere_account_blocked);
    }
}
