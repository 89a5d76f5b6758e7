/*
 * Resetter that leaves items unchanged. FactoryPools.createPool uses it.
 */
package app.pool;

public final class NoOpResetter implements FactoryPools.Resetter<Object> {
    @Override
    public void reset(Object object) {
        // Do nothing.
    }
}
