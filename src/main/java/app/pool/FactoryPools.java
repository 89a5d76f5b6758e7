package app.pool;

import android.util.Log;

import d2.g_2;

public final class FactoryPools {

    /**
     * A factory interface for creating individual poolable items.
     */
    public interface Factory<T> {
        public T create();
    }

    /**
     * An interface for resetting items before they are handed back to the pool.
     */
    public interface Resetter<T> {
        public void reset(T object);
    }

    /**
     * An interface for pooled items that keep a state telling whether they are
     * currently held in the pool.
     */
    public interface Poolable {
        /**
         * Returns the {@link PoolStates.PoolState} for the item.
         */
        public PoolStates.PoolState getPoolState();
    }

    /**
     * A single stateless instance, shared by every pool made through createPool.
     */
    public static final NoOpResetter noOpResetter = new NoOpResetter();

    /**
     * Pools made here never clear released items. The size is passed to the backing pool
     * unchanged.
     */
    public static ManagedPool createPool(int size, Factory factory) {
        return new ManagedPool<>(
                /** pool **/ new g_2<>(size),
                /** factory **/ factory,
                /** resetter **/ noOpResetter);
    }

    /**
     * Pool implementation that defers to the given {@link Factory} and {@link Resetter} to
     * allocate and reset items.
     */
    public static final class ManagedPool<T> implements d2.e<T> {
        public final d2.e<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public ManagedPool(g_2 pool, Factory factory, Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T b() {
            // A null result means nothing is pooled, so a new item comes from the factory.
            T result = pool.b();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    result.getClass().toString();
                }
            }
            // Poolable items are marked out of the pool on acquire and in the pool on release.
            if (result instanceof Poolable) {
                ((Poolable) result).getPoolState().inPool = false;
            }
            return result;
        }

        @Override
        public boolean a(T element) {
            if (element instanceof Poolable) {
                ((Poolable) element).getPoolState().inPool = true;
            }
            // The item is reset before it goes back, so it carries no leftover state. The backing
            // pool's answer is returned.
            resetter.reset(element);
            return pool.a(element);
        }
    }
}
