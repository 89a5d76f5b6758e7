package app.google.dynamic;

import android.os.IBinder;

import aidl.BaseProxy;

/**
 * Used by asInterface when the binder has no local IObjectWrapper.
 */
public final class Proxy2 extends BaseProxy implements IObjectWrapper
{

   public Proxy2(IBinder iBinder)
   {

      super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
   }
}
