/*
 * Abstract base holding a Button and a TextView for subclasses, with no observed local fields. Its
 * constructor takes the root first and the binding component last.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

public abstract class ButtonTextBinding extends androidx.databinding.ViewDataBinding {

    public static final int NONE;
    public final Button button;
    public final android.widget.TextView textView;

    static {
        NONE = 0;
    }

    public ButtonTextBinding(View _root, Button button, android.widget.TextView textView, Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
        this.button = button;
        this.textView = textView;
    }
}
