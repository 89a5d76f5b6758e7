package addons;

/**
 * Tells an addon list which of its addons the account already holds.
 */
public interface AddonActionHandler {

    /**
     * Whether the account holds the addon with this id under the given plan.
     */
    boolean isSubscribed(String planName, String addonId);
}
