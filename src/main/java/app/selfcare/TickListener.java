/*
 * Callbacks for ticks carrying a long value and one finish event; TickAdapter gives no-op defaults
 * for both.
 */
package app.selfcare;

public interface TickListener {
    void onFinished();

    void onTick(long value);

    class TickAdapter implements TickListener {
        @Override // app.selfcare.TickListener
        public void onFinished() {
        }

        @Override // app.selfcare.TickListener
        public void onTick(long value) {
        }
    }
}
