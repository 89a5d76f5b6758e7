package subscription;

import com.alsabex.api.model.account.ExtraAddonModel;

import java.util.ArrayList;

/**
 * The extra data, call and SMS addons the plan can take, and for each kind whether subscribing is
 * blocked and the message that says why.
 */
public class SubscribeAddonLimit {
    public final ArrayList<ExtraAddonModel> dataAddons;
    public final ArrayList<ExtraAddonModel> callAddons;
    public final ArrayList<ExtraAddonModel> smsAddons;
    public final boolean dataBlocked;
    public final String dataBlockedMessage;
    public final boolean callsBlocked;
    public final String callsBlockedMessage;
    public final boolean smsBlocked;
    public final String smsBlockedMessage;

    public SubscribeAddonLimit(ArrayList<ExtraAddonModel> dataAddons, ArrayList<ExtraAddonModel> callAddons, ArrayList<ExtraAddonModel> smsAddons, boolean dataBlocked, String dataBlockedMessage, boolean callsBlocked, String callsBlockedMessage, boolean smsBlocked, String smsBlockedMessage) {
        this.dataAddons = dataAddons;
        this.callAddons = callAddons;
        this.smsAddons = smsAddons;
        this.dataBlocked = dataBlocked;
        this.dataBlockedMessage = dataBlockedMessage;
        this.callsBlocked = callsBlocked;
        this.callsBlockedMessage = callsBlockedMessage;
        this.smsBlocked = smsBlocked;
        this.smsBlockedMessage = smsBlockedMessage;
    }
}
