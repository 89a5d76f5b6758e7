package app.binding;

import android.view.View;

import androidx.databinding.k_2;

/**
 * Declares no view fields. Subclasses pass only the root and the component.
 */
public abstract class ViewOnlyBinding extends k_2 {

    public ViewOnlyBinding(View _root, Object _component) {
        super(_root, 0, _component);
    }

}
