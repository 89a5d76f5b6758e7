package app.customize;

import android.content.Context;
import android.view.View;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.ui.customization.CustomizePlanItem;
import com.alsabex.selfcare.util.ErrorDialogs;

/**
 * Click handler that shows a simple "wait a minute" dialog with a fixed message, using the context
 * of its owning plan item.
 */
public final class WaitMessageClickListener implements View.OnClickListener {
    public final CustomizePlanItem owner;
    public final String message;

    public WaitMessageClickListener(CustomizePlanItem owner, String message) {

        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        // The context comes from the owner item, so the dialog opens in whatever context that item
        // was created with.
        Context context = owner.context;
        ErrorDialogs.createSimpleDialog(context, context.getString(R.string.wait_a_minute), this.message).show();
    }
}
