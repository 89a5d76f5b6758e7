/*
 * Holds a button, title and subtitle of a success-screen layout plus the BaseSuccessViewModel it
 * shows, which subclasses set through setViewModel. The count of 3 given to ViewDataBinding leaves
 * three observable slots for them. The static bind method attaches an already inflated view
 * through the mapper.
 */
package app.binding;

import android.view.View;

import com.alsabex.selfcare.v2.sphere.view.base.BaseSuccessViewModel;

public abstract class ViewModelBindingBase extends androidx.databinding.ViewDataBinding {

    public static final int NO_ID = 0;

    public final android.widget.Button button;
    public final android.widget.TextView title;
    public final android.widget.TextView subtitle;

    public ViewModelBindingBase(Object _bindingComponent, View _root, android.widget.Button button,
                                   android.widget.TextView title, android.widget.TextView subtitle) {
        super(_bindingComponent, _root, 3);
        this.button = button;
        this.title = title;
        this.subtitle = subtitle;
    }
    public abstract void setViewModel(BaseSuccessViewModel viewModel);

    public BaseSuccessViewModel mViewModel;

    /**
     * Binds an inflated layout/fragment_sphere_base_success through the data-binding mapper.
     */
    public static ViewModelBindingBase bind(android.view.View view) {
        // The result is cast to ViewModelBindingBase, so the mapper must produce a subclass for
        // this layout id.
        return (ViewModelBindingBase) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.alsabex.selfcare.R.layout.fragment_sphere_base_success);
    }
}
