/*
 * Provider2 that returns the value given at construction on every get call.
 */
package app.di;

public final class InstanceProvider<T> implements Provider2<T>
{

   public final T instance;

   public InstanceProvider(T instance)
   {
      this.instance = instance;
   }

   @Override
   public final T get()
   {
      return instance;
   }
}
