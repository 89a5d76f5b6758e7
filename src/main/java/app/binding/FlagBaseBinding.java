/*
 * Abstract data-binding base that observes no fields and carries one nullable Boolean flag for
 * subclasses.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FlagBaseBinding extends ViewDataBinding {

    public Boolean mFlag;

    public FlagBaseBinding(Object _bindingComponent, View _root
) {
        super(_bindingComponent, _root, 0);
    }
}
