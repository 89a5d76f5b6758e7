/*
 * Holds the loading screen's image and label plus an ErrorViewBinding for its error section. A
 * mapping subclass supplies these, and bind attaches a binding to an already inflated view of that
 * layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LoadingBaseBinding extends ViewDataBinding {
    public static final int dataBindingId = 0;
    public final ErrorViewBinding errorView;
    public final ImageView loadingImage;
    public final TextView loadingLabel;

    public LoadingBaseBinding(Object _bindingComponent, View _root, ErrorViewBinding errorView2, ImageView loadingImage2, TextView loadingLabel2) {
        super(_bindingComponent, _root, 0);
        this.errorView = errorView2;
        this.loadingImage = loadingImage2;
        this.loadingLabel = loadingLabel2;
    }

    /**
     * Binds an inflated layout/fragment_sphere_base_loading through the data-binding mapper.
     */
    public static LoadingBaseBinding bind(android.view.View view) {
        // Uses the default component from DataBindingUtil; the cast relies on the mapper returning
        // this type for that layout id.
        return (LoadingBaseBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.alsabex.selfcare.R.layout.fragment_sphere_base_loading);
    }
}
