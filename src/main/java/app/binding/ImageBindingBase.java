/*
 * Abstract base binding that holds a single image view, set once in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageBindingBase extends ViewDataBinding {
    public final ImageView icon;

    public ImageBindingBase(Object bindingComponent, View root, ImageView icon) {
        // 0 means no observable fields are tracked.
        super(bindingComponent, root, 0);
        this.icon = icon;
    }
}
