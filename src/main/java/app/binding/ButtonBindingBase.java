/*
 * Holds the button and text views of a data-bound layout as final fields for subclasses. It tracks
 * no observable fields, since the count passed to ViewDataBinding is 0.
 */
package app.binding;

import android.view.View;

public abstract class ButtonBindingBase extends androidx.databinding.ViewDataBinding {

    public static final int NO_ID = 0;

    public final android.widget.Button button;
    public final android.widget.TextView text;

    public ButtonBindingBase(Object _bindingComponent, View _root, android.widget.Button button,
                                android.widget.TextView text) {
        super(_bindingComponent, _root, 0);
        this.button = button;
        this.text = text;
    }
}
