package app.customize;

import android.content.Context;

import com.alsabex.api.model.account.GeneralAddonModel;

import addons.AddonActionHandler;
import app.dashboard.views.SectionItem;

/**
 * A list row for one addon of a plan. The row keeps the plan name and the checker, so the addon's
 * subscription can be looked up from the row alone.
 */
public abstract class AddonItem extends SectionItem {

    /**
     * Receives the taps on an addon row; each list decides which callback it expects.
     */
    public interface Listener {
    }

    public final Context context;
    public final String planName;
    public final GeneralAddonModel addon;
    public final AddonActionHandler checker;
    public final Listener listener;

    public AddonItem(Context context, String planName, GeneralAddonModel addon, AddonActionHandler checker, Listener listener) {
        this.context = context;
        this.planName = planName;
        this.addon = addon;
        this.checker = checker;
        this.listener = listener;
    }
}
