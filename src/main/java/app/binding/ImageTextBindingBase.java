/*
 * Abstract base binding that holds an icon, a title and a subtitle view as final fields, set once
 * in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBindingBase extends ViewDataBinding {
    public final ImageView icon;
    public final TextView titleText;
    public final TextView subtitleText;

    public ImageTextBindingBase(Object bindingComponent, View root, ImageView icon, TextView titleText, TextView subtitleText) {
        // 0 means no observable fields are tracked.
        super(bindingComponent, root, 0);
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
