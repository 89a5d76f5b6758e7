/*
 * Abstract data-binding base with no views or variables of its own and zero observed fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlainBaseBinding extends ViewDataBinding {

    public PlainBaseBinding(Object _bindingComponent, View _root
) {
        super(_bindingComponent, _root, 0);
    }
}
