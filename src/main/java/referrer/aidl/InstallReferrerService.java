/*
 * Client side of a binder interface with one call: the proxy writes the interface token and the
 * request bundle into a parcel, sends it through the remote binder, and reads back an optional
 * bundle.
 */
package referrer.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import binder.BinderProxyBase;
import binder.BinderStub;
import binder.ParcelCodec;

public interface InstallReferrerService extends IInterface {

  Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

  abstract class InstallReferrerStub extends BinderStub implements InstallReferrerService {

    public static final int TRANSACTION_getInstallReferrer = 0;

    public static final class InstallReferrerProxy extends BinderProxyBase implements InstallReferrerService {

      @Override
      public Bundle getInstallReferrer(Bundle request) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        int marker = ParcelCodec.marker;
        // Writes 1 ahead of the bundle to mark it as present, and the reply is read back with the
        // same convention.
        obtain.writeInt(1);
        request.writeToParcel(obtain, 0);
        Parcel obtain2 = Parcel.obtain();
        try {
          remote.transact(1, obtain, obtain2, 0);
          obtain2.readException();
        } catch (RuntimeException | RemoteException e) {
          obtain2.recycle();
          throw e;
        } finally {
          obtain.recycle();
        }
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        // A 0 flag in the reply means there is no bundle, and null is returned.
        Bundle result = obtain2.readInt() == 0 ? null : creator.createFromParcel(obtain2);
        obtain2.recycle();
        return result;
      }

      protected InstallReferrerProxy() {
        super(null);
      }
    }
  }
}
