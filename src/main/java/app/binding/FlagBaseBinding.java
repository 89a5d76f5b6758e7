package app.binding;

import android.view.View;

import androidx.databinding.k_2;

public abstract class FlagBaseBinding extends k_2 {

    /**
     * Boxed, so it can hold null. Nothing in this class assigns it.
     */
    public Boolean mFlag;

    public FlagBaseBinding(Object _bindingComponent, View _root
) {
        super(_root, 0, _bindingComponent);
    }
}
