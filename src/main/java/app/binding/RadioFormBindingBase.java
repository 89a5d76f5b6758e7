/*
 * Holds the views of a radio-button form as final fields: three RadioGroups, two inputs, title and
 * subtitle text, a radio button, a submit button, a divider, a FrameLayout container and the
 * binding of an included layout. The constructor only stores what subclasses pass. The count of 1
 * given to ViewDataBinding leaves one observable slot for them.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

public abstract class RadioFormBindingBase extends androidx.databinding.ViewDataBinding {

    public static final int NO_ID = 0;

    public final android.view.View divider;
    public final PlanCardBaseBinding layoutSpeedTest;
    public final android.widget.EditText locationInput;
    public final android.widget.RadioGroup genderGroup;
    public final android.widget.RadioGroup serviceGroup;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.widget.RadioButton radioButton;
    public final android.widget.RadioGroup radioGroup;
    public final android.widget.EditText detailsInput;
    public final android.widget.Button submitButton;
    public final FrameLayout container;

    public RadioFormBindingBase(Object _bindingComponent, View _root, android.view.View divider,
                                   PlanCardBaseBinding headerBinding, android.widget.EditText emailInput,
                                   android.widget.RadioGroup genderGroup, android.widget.RadioGroup typeGroup,
                                   android.widget.TextView titleText, android.widget.TextView subtitleText,
                                   android.widget.RadioButton radioButton, android.widget.RadioGroup radioGroup,
                                   android.widget.EditText noteInput, android.widget.Button submitButton,
                                   FrameLayout container) {
        super(_bindingComponent, _root, 1);
        this.divider = divider;
        // Parameter and field names differ, so go by position: headerBinding lands in
        // layoutSpeedTest, emailInput in locationInput, typeGroup in serviceGroup and noteInput in
        // detailsInput.
        this.layoutSpeedTest = headerBinding;
        this.locationInput = emailInput;
        this.genderGroup = genderGroup;
        this.serviceGroup = typeGroup;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.radioButton = radioButton;
        this.radioGroup = radioGroup;
        this.detailsInput = noteInput;
        this.submitButton = submitButton;
        this.container = container;
    }
}
