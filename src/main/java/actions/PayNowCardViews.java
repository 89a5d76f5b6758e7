/*
 * Holds the four text views of the pay-now card layout, looked up once from the given root, so
 * both pay-now cards bind the same widgets.
 */
package actions;

import android.view.View;
import android.widget.TextView;

import com.alsabex.selfcare.R;

public final class PayNowCardViews {
    public final View root;
    public final TextView detailsText;
    public final TextView positiveText;
    public final TextView neutralText;
    public final TextView updateText;

    public PayNowCardViews(View root) {
        this.root = root;
        detailsText = root.findViewById(R.id.dashboard_paynow_card_layout_details);
        positiveText = root.findViewById(R.id.dashboard_paynow_card_layout_positive);
        neutralText = root.findViewById(R.id.dashboard_paynow_card_layout_neutral);
        // May be null; PayNowCurrentCard checks it before use.
        updateText = root.findViewById(R.id.dashboard_paynow_card_layout_update);
    }
}
