/*
 * Wraps a remote IBinder as an IObjectWrapper under the same descriptor string the stub uses.
 */
package app.google.dynamic;

import android.os.IBinder;

import aidl.BaseProxy;

public final class ObjectWrapperProxy extends BaseProxy implements IObjectWrapper
{

   public ObjectWrapperProxy(IBinder iBinder)
   {

      super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
   }
}
