/*
 * Abstract holder whose content field is either a TextView or an included ToolbarBinding, typed
 * Object so callers must cast; the toolbar form passes a local field count of 1 and the text form
 * passes 0.
 */
package app.binding;

import android.view.View;

public abstract class WrapperBaseBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final Object content;
    public WrapperBaseBinding(Object bindingComponent, View root, android.widget.TextView content) {
        super(bindingComponent, root, 0);
        this.content = content;
    }
    public WrapperBaseBinding(Object bindingComponent, View root, app.binding.ToolbarBinding content) {
        super(bindingComponent, root, 1);
        this.content = content;
    }
}
