package app.binding;

import android.view.View;

import androidx.databinding.k_2;

/**
 * Base that keeps no view references; subclasses pass only component and root.
 */
public abstract class NoViewBindingBase extends k_2 {
    public NoViewBindingBase(Object _bindingComponent, View _root) {
        super(_root, 0, _bindingComponent);
    }
}
