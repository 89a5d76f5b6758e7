package app.binding;

import android.view.View;

import androidx.databinding.k_2;

/**
 * Holds no child views; subclasses pass only the root and component to super.
 */
public abstract class PlainBaseBinding extends k_2 {

    public PlainBaseBinding(Object _bindingComponent, View _root
) {
        super(_root, 0, _bindingComponent);
    }
}
