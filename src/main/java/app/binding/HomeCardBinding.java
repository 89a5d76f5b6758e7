/*
 * Abstract base exposing the views of a home card with three titled rows (top, middle, bottom), a
 * list section with its title, a bottom icon, and a trailing icon and label, for subclasses that
 * map them from a layout. It registers no observed fields, passing 0 to the superclass. The
 * constructor takes the views top to bottom and stores each one exactly as given.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class HomeCardBinding extends androidx.databinding.ViewDataBinding
{
    public static final int NO_ID = 0;
    public final ImageView bottomIcon;
    public final RelativeLayout bottomLayout;
    public final TextView bottomTitle;
    public final LinearLayout listLayout;
    public final TextView listTitle;
    public final RelativeLayout middleLayout;
    public final TextView middleTitle;
    public final RelativeLayout topLayout;
    public final TextView topTitle;
    public final ImageView trailingIcon;
    public final TextView trailingLabel;
    
    /**
     * Parameter order is top row, middle row, list, bottom row, then trailing icon and label; a
     * subclass passing views in another order would put them in the wrong fields without any
     * error.
     */
    public HomeCardBinding(final Object o, final View view, final RelativeLayout topLayout, final TextView topTitle, final RelativeLayout middleLayout, final TextView middleTitle, final LinearLayout listLayout, final TextView listTitle, final RelativeLayout bottomLayout, final ImageView bottomIcon, final TextView bottomTitle, final ImageView trailingIcon, final TextView trailingLabel) {
        super(o, view, 0);
        this.topLayout = topLayout;
        this.topTitle = topTitle;
        this.middleLayout = middleLayout;
        this.middleTitle = middleTitle;
        this.listLayout = listLayout;
        this.listTitle = listTitle;
        this.bottomLayout = bottomLayout;
        this.bottomIcon = bottomIcon;
        this.bottomTitle = bottomTitle;
        this.trailingIcon = trailingIcon;
        this.trailingLabel = trailingLabel;
    }
}
