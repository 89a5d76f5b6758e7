/*
 * Keeps no view fields; it only hands the root to ViewDataBinding with zero observed fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class NoViewBindingBase extends ViewDataBinding {
    public NoViewBindingBase(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
