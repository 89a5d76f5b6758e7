/*
 * On click, moves focus to the port-number item's number input and opens the soft keyboard on it.
 */
package portin;

import android.view.View;

import com.alsabex.selfcare.util.ViewUtils;

public final class FocusFieldClickListener implements View.OnClickListener {
    public final PortNumberItem countryCodeItem;

    public FocusFieldClickListener(PortNumberItem portNumberItem) {
        this.countryCodeItem = portNumberItem;
    }

    @Override
    public final void onClick(View v) {
        this.countryCodeItem.holder.numberInput.requestFocus();
        ViewUtils.showKeyboard(this.countryCodeItem.holder.numberInput);
    }
}
