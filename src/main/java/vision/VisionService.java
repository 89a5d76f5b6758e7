/*
 * Declares a remote vision service and a client-side proxy that turns each call into a Binder
 * transaction. Every proxy method writes the interface descriptor, then its arguments, sends them
 * with a fixed transaction code, rethrows any exception the remote side reported, and reads the
 * result from the reply. The argument and reply layout must match, field for field, what the
 * remote side reads and writes.
 */
package vision;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hiai.vision.visionkit.internal.AnnotateResult;
import com.huawei.hiai.vision.visionkit.internal.Feature;

public interface VisionService extends IInterface {
    AnnotateResult annotate(Bitmap bitmap, Feature feature) throws RemoteException;

    String getVersion() throws RemoteException;

    int getStatus() throws RemoteException;

    boolean isReady() throws RemoteException;

    abstract class VisionServiceStub extends Binder implements VisionService {
        /**
         * 0 is the flags value for an ordinary two-way call that waits for the reply; the proxy
         * methods pass the literal 0.
         */
        public static final int FLAG_NONE = 0;

        /**
         * Holds only the remote binder; each call obtains and recycles its own pair of parcels.
         */
        public static final class VisionServiceProxy implements VisionService {
            public final IBinder binder;

            public VisionServiceProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public final String getVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.huawei.hiai.vision.visionkit.IHwVisionService");
                    binder.transact(1, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final AnnotateResult annotate(Bitmap bitmap, Feature feature) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.huawei.hiai.vision.visionkit.IHwVisionService");
                    boolean z = true;
                    // The leading 1 or 0 tells the remote whether a bitmap follows, so a null
                    // bitmap is sent as a single 0.
                    if (bitmap != null) {
                        _data.writeInt(1);
                        bitmap.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The feature is written without a null check, so a null feature throws
                    // NullPointerException here.
                    _data.writeInt(1);
                    feature.writeToParcel(_data, 0);
                    // Writes a null binder into the next slot of the layout, after the feature, so
                    // the remaining fields stay aligned.
                    _data.writeStrongBinder(null);
                    binder.transact(7, _data, _reply, 0);
                    _reply.readException();
                    // A 0 marker means the remote returned no result, so annotate returns null;
                    // otherwise an AnnotateResult is read from the rest of the reply.
                    if (_reply.readInt() == 0) {
                        z = false;
                    }
                    return z ? AnnotateResult.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return binder;
            }

            @Override
            public final boolean isReady() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                boolean z = false;
                try {
                    _data.writeInterfaceToken("com.huawei.hiai.vision.visionkit.IHwVisionService");
                    // Sends the same fixed int argument that getStatus sends before its call.
                    _data.writeInt(262145);
                    binder.transact(10, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int in the reply counts as ready.
                    if (_reply.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final int getStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.huawei.hiai.vision.visionkit.IHwVisionService");
                    _data.writeInt(262145);
                    binder.transact(19, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
