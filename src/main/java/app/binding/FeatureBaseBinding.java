/*
 * Abstract holder for a feature image and its description text; its constructor takes the root
 * first and the binding component last, so subclasses must pass arguments in that order.
 */
package app.binding;

import android.view.View;

public abstract class FeatureBaseBinding extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;
    // views
    public final android.widget.TextView featureDescription;
    public final android.widget.ImageView featureImage;
    public FeatureBaseBinding(View root, android.widget.ImageView featureImage, android.widget.TextView featureDescription, Object bindingComponent) {
        super(bindingComponent, root, 0);
        this.featureDescription = featureDescription;
        this.featureImage = featureImage;
    }
}
