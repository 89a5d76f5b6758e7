/*
 * Abstract holder for a consent screen's action button, its ConsentWebView and the binding of an
 * included error view, each set once in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.v2.consent.ConsentWebView;

public abstract class ConsentBindingBase extends ViewDataBinding {
    public final Button actionButton;
    /**
     * A nested binding, not a View, standing for the included layout.
     */
    public final ErrorViewBinding2 consentInclude;
    public final ConsentWebView consentWebView;
    public ConsentBindingBase(Object _bindingComponent, View _root, Button actionButton, ErrorViewBinding2 consentInclude, ConsentWebView consentWebView) {
        super(_bindingComponent, _root, 0);
        this.actionButton = actionButton;
        this.consentInclude = consentInclude;
        this.consentWebView = consentWebView;
    }
}
