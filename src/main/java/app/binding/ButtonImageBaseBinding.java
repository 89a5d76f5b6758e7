/*
 * Abstract holder for an action button and an icon image, with a static inflate that builds the
 * binding for the image-banner dialog layout.
 */
package app.binding;

import android.view.View;

public abstract class ButtonImageBaseBinding extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;
    // views
    public final android.widget.Button actionButton;
    public final android.widget.ImageView iconImage;
    public ButtonImageBaseBinding(Object bindingComponent, View root, android.widget.Button actionButton, android.widget.ImageView iconImage) {
        super(bindingComponent, root, 0);
        this.actionButton = actionButton;
        this.iconImage = iconImage;
    }

    /**
     * Inflates layout/dialog_image_banner through the data-binding mapper, which builds this class for it.
     */
    public static ButtonImageBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil.inflate is generic, so the result is cast to this type on return;
        // attachToParent decides whether the inflated root is added to parent.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.dialog_image_banner, parent, attachToParent);
    }
}
