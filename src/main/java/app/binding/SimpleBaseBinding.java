/*
 * Abstract binding base with no stored views; the constructor takes the root first and swaps it
 * into ViewDataBinding's component-first order.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleBaseBinding extends ViewDataBinding {


    public SimpleBaseBinding(View _root, Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
    }

}
