/*
 * Abstract base holding an icon and a text view for subclasses that map them from a layout; it
 * observes no fields, so it passes 0 to the superclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class IconTextBinding extends androidx.databinding.ViewDataBinding
{
    public static final int NO_ID = 0;
    public final ImageView iconView;
    public final TextView textView;
    
    public IconTextBinding(final Object o, final View view, final ImageView iconView, final TextView textView) {
        super(o, view, 0);
        this.iconView = iconView;
        this.textView = textView;
    }
}
