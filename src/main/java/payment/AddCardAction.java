package payment;

/**
 * Runs when the user asks to add a payment card, for example from the card prompt on the
 * dashboard.
 */
public interface AddCardAction extends Runnable {
}
