package app.selfcare;

public interface TickListener {
    void a();

    void b(long value);

    /**
     * Concrete adapter with no-op callbacks; subclasses override only what they need.
     */
    class TickAdapter implements TickListener {
        @Override // app.selfcare.TickListener
        public void a() {
        }

        @Override // app.selfcare.TickListener
        public void b(long value) {
        }
    }
}
