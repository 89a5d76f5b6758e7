package app.google.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import aidl.BaseStub;

public interface IObjectWrapper extends IInterface
{

   abstract class Stub extends BaseStub implements IObjectWrapper
   {

      public Stub()
      {

         // This descriptor must match the one used by asInterface and ObjectWrapperProxy.
         super("com.google.android.gms.dynamic.IObjectWrapper");
      }

      /**
       * Cast Binder to IObjectWrapper
       *
       * @param binder binder to cast
       * @return IObjectWrapper, or null if the binder is null
       */
      public static IObjectWrapper asInterface(IBinder binder)
      {

         if (binder == null)
         {
            return null;
         }

         // A binder in this process returns its local object directly. Otherwise calls go through
         // a ObjectWrapperProxy.
         IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");

         if (iInterface instanceof IObjectWrapper)
         {

            return (IObjectWrapper)iInterface;
         }
         else
         {

            return new ObjectWrapperProxy(binder);
         }
      }
   }
}
