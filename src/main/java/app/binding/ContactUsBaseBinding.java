/*
 * Abstract base for the contact-us binding. One constructor keeps only the button; the other also
 * keeps an included toolbar binding in data and tells ViewDataBinding to track one local field.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class ContactUsBaseBinding extends ViewDataBinding {

    public final Button button;

    public ContactUsBaseBinding(Object _bindingComponent, View _root, Button button) {
        super(_bindingComponent, _root, 0);
        this.button = button;
    }

    public ContactUsBaseBinding(Object _bindingComponent, View _root, Button button,
            ToolbarBinding data) {
        super(_bindingComponent, _root, 1);
        this.button = button;
        this.data = data;
    }

    public Object data;

}
