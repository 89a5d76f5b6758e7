package app.binding;

import android.view.View;

public abstract class TitleBindingBase extends androidx.databinding.k_2 {

    public static final int NO_ID = 0;

    public final android.widget.TextView text;

    /**
     * Base holding one final text view, assigned once in the constructor.
     */
    public TitleBindingBase(Object _bindingComponent, View _root, android.widget.TextView text) {
        super(_root, 0, _bindingComponent);
        this.text = text;
    }
}
