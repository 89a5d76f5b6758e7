/*
 * Abstract data-binding base that exposes one FrameLayout, observes no fields and offers a static
 * inflate helper.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBaseBinding extends ViewDataBinding {
    public static final int DEFAULT = 0;

    public final FrameLayout frameLayout;

    public FrameBaseBinding(Object _bindingComponent, View _root, FrameLayout frameLayout
) {
        // Zero local fields, so the base class registers no observers.
        super(_bindingComponent, _root, 0);
        this.frameLayout = frameLayout;
    }

    /**
     * Inflates layout/fragment_sphere_main through the data-binding mapper, which builds this class for it.
     */
    public static FrameBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.fragment_sphere_main, parent, attachToParent);
    }
}
