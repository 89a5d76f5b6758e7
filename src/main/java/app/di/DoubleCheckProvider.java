/*
 * Caches the value of a wrapped factory: the first get call creates it under a lock, and every
 * later call returns the same object without locking. provider wraps a Provider2 in this cache.
 */
package app.di;

import javax.inject.Provider;

public final class DoubleCheckProvider<T> implements Provider<T>
{

   /**
    * Compared by reference, so a factory that returns null still counts as created.
    */
   public static final Object UNINITIALIZED = new Object();

   public volatile Provider<T> factory;
   public volatile Object instance = UNINITIALIZED;

   public DoubleCheckProvider(Provider2<T> provider)
   {
      this.factory = provider;
   }

   public static Provider provider(Provider2 provider)
   {
      if ((Object)provider instanceof DoubleCheckProvider)
      {
         return provider;
      }
      return new DoubleCheckProvider(provider);
   }

   @Override
   @SuppressWarnings("unchecked")
   public final T get()
   {
      Object result = instance;
      if (result == UNINITIALIZED)
      {
         synchronized (this)
         {
            result = instance;
            if (result == UNINITIALIZED)
            {
               result = factory.get();
               Object currentInstance = instance;
               // Catches a factory that re-entered get on this thread and stored a different value
               // first.
               if (currentInstance != UNINITIALIZED && currentInstance != result)
               {
                  throw new IllegalStateException("Scoped provider was invoked recursively returning "
                     + "different results: " + currentInstance + " & " + result + ". This is likely "
                     + "due to a circular dependency.");
               }
               // Once instance is set, get never reaches the factory again.
               instance = result;
               // Null out the reference to the factory.
               factory = null;
            }
         }
      }
      return (T)result;
   }
}
