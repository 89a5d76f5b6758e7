package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.k_2;

public abstract class InsuranceHeaderBindingBase extends k_2 {
    public final TextView insuranceHeader;
    /**
     * Holds only the header; InsuranceBinding passes objects[1], mapped from insurance_header.
     */
    public InsuranceHeaderBindingBase(Object _bindingComponent, View _root, TextView insuranceHeader) {
        super(_root, 0, _bindingComponent);
        this.insuranceHeader = insuranceHeader;
    }
}
