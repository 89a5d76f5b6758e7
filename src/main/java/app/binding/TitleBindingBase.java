/*
 * Stores one TextView for subclasses to use. It registers no observable fields, since its count
 * argument to ViewDataBinding is 0.
 */
package app.binding;

import android.view.View;

public abstract class TitleBindingBase extends androidx.databinding.ViewDataBinding {

    public static final int NO_ID = 0;

    public final android.widget.TextView text;

    public TitleBindingBase(Object _bindingComponent, View _root, android.widget.TextView text) {
        super(_bindingComponent, _root, 0);
        this.text = text;
    }
}
