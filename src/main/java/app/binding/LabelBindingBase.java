/*
 * Keeps one label TextView as a final field for subclasses. It tracks no observable fields, since
 * the count given to ViewDataBinding is 0.
 */
package app.binding;

import android.view.View;

public abstract class LabelBindingBase extends androidx.databinding.ViewDataBinding {

    public static final int NO_ID = 0;

    public final android.widget.TextView label;

    public LabelBindingBase(Object _bindingComponent, View _root,
                               android.widget.TextView label) {
        super(_bindingComponent, _root, 0);
        this.label = label;
    }
}
