/*
 * Binding base with no view fields. It only passes the root and component up and observes no
 * fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyLayoutBinding2 extends ViewDataBinding {

    public EmptyLayoutBinding2(Object component, View root) {
        super(component, root, 0);
    }
}
