package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.v2.sphere.widget.PinEditText;

public abstract class PinBaseBinding extends ViewDataBinding {
    public static final int dataBindingId = 0;
    public final Button biometricButton;
    public final TextView enterPinLabel;
    public final TextView errorText;
    public final PinEditText pinInput;
    public final Button resetPinButton;

    /**
     * The reset button comes before the biometric button, unlike the field order. Both are Button,
     * so swapping these arguments compiles and binds each view to the other's field.
     */
    public PinBaseBinding(Object _bindingComponent, View _root, Button resetPinButton2, Button biometricButton2, PinEditText pinInput2, TextView enterPinLabel2, TextView errorText2) {
        super(_bindingComponent, _root, 0);
        this.resetPinButton = resetPinButton2;
        this.biometricButton = biometricButton2;
        this.pinInput = pinInput2;
        this.enterPinLabel = enterPinLabel2;
        this.errorText = errorText2;
    }
}
