/*
 * Abstract holder for an input field and a submit button, with a static bind that attaches to a
 * view already inflated from the activation layout.
 */
package app.binding;

import android.view.View;

public abstract class EditTextBaseBinding extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;
    // views
    public final androidx.appcompat.widget.AppCompatEditText activePhysicalCardInput;
    public final android.widget.Button submitButton;
    public EditTextBaseBinding(Object bindingComponent, View root, androidx.appcompat.widget.AppCompatEditText inputField, android.widget.Button submitButton) {
        super(bindingComponent, root, 0);
        this.activePhysicalCardInput = inputField;
        this.submitButton = submitButton;
    }

    /**
     * Binds an inflated layout/fragment_sphere_activate_physical_card through the data-binding mapper.
     */
    public static EditTextBaseBinding bind(android.view.View view) {
        // Passes the default data-binding component and the layout id; the cast throws
        // ClassCastException if the mapper's class for that layout does not extend this type.
        return (EditTextBaseBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.alsabex.selfcare.R.layout.fragment_sphere_activate_physical_card);
    }
}
