/*
 * Holds the views of a PIN entry screen: a label, the PinEditText input, a warning text, and
 * buttons for biometrics and for resetting the PIN. A mapping subclass passes them to the
 * constructor, and bind attaches a binding to an inflated view of that layout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.v2.sphere.widget.PinEditText;

public abstract class PinBaseBinding extends ViewDataBinding {
    public static final int dataBindingId = 0;
    public final Button btnTryBiometric;
    public final TextView enterPinLabel;
    public final TextView pinWarning;
    public final PinEditText enterPinInput;
    public final Button btnResetPin;

    public PinBaseBinding(Object _bindingComponent, View _root, Button resetPinButton2, Button biometricButton2, PinEditText pinInput2, TextView enterPinLabel2, TextView errorText2) {
        // The parameters arrive in the order reset, biometric, input, label, warning, which
        // differs from the field order; errorText2 is stored in pinWarning.
        super(_bindingComponent, _root, 0);
        this.btnResetPin = resetPinButton2;
        this.btnTryBiometric = biometricButton2;
        this.enterPinInput = pinInput2;
        this.enterPinLabel = enterPinLabel2;
        this.pinWarning = errorText2;
    }

    /**
     * Binds an inflated layout/fragment_sphere_pin_base through the data-binding mapper.
     */
    public static PinBaseBinding bind(android.view.View view) {
        return (PinBaseBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.alsabex.selfcare.R.layout.fragment_sphere_pin_base);
    }
}
