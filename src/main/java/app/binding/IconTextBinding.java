package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Abstract holder for an icon and a text view, passed in that order.
 */
public abstract class IconTextBinding extends androidx.databinding.k_2
{
    public static final int NO_ID = 0;
    public final ImageView iconView;
    public final TextView textView;
    
    public IconTextBinding(final Object o, final View view, final ImageView iconView, final TextView textView) {
        super(view, 0, o);
        this.iconView = iconView;
        this.textView = textView;
    }
}
