package actions;

/**
 * Receives the pay tap of a pay-now card, together with the description the card showed.
 */
public interface SecurityStore {
    void onPayClicked(String description);
}
