/*
 * Base binding that exposes an icon image plus subtitle and title text views, and observes no
 * fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
    public static final int NONE;
    
    public final ImageView iconImage;
    public final TextView subtitleText;
    public final TextView titleText;

    static {
        NONE = 0;
    }

    /**
     * This constructor takes the root first and the binding component last, yet it still hands the
     * component to the base constructor first.
     */
    public ImageTextBinding(View root, ImageView iconImage, TextView subtitleText, TextView titleText, Object component) {
        super(component, root, 0);
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
