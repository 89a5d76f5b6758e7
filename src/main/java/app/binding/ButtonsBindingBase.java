/*
 * Exposes a title and four buttons of a data-bound layout as final fields, each set once by the
 * constructor. The static inflate method is the way in: DataBindingUtil inflates the
 * manual-diagnosis layout and returns the binding that the mapper creates for it.
 */
package app.binding;

import android.view.View;

public abstract class ButtonsBindingBase extends androidx.databinding.ViewDataBinding {

    public static final int NO_ID = 0;

    public final android.widget.TextView title;
    public final android.widget.Button button1;
    public final android.widget.Button button2;
    public final android.widget.Button button3;
    public final android.widget.Button button4;

    public ButtonsBindingBase(Object _bindingComponent, View _root, android.widget.TextView title,
                                 android.widget.Button button1, android.widget.Button button2,
                                 android.widget.Button button3, android.widget.Button button4) {
        // The 0 tells ViewDataBinding that this binding watches no observable fields.
        super(_bindingComponent, _root, 0);
        this.title = title;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
    }

    /**
     * Inflates layout/layout_manual_diagnosis through the data-binding mapper, which builds this class for it.
     */
    public static ButtonsBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The generic result is assigned to ButtonsBindingBase, so the mapper must return a
        // subclass for this layout or a ClassCastException is thrown.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.layout_manual_diagnosis, parent, attachToParent);
    }
}
