/*
 * Declares a one-method Binder interface that delivers an array of table names between processes.
 * Stub is the receiving side: asInterface returns a same-process object directly or wraps a remote
 * binder in Proxy2, and onTransact unpacks incoming calls into onInvalidated. Proxy2 is the
 * sending side; it packs the array into a Parcel under the same descriptor string and sends it
 * without waiting for a reply.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback that receives the names of invalidated tables.
 */
public interface MultiInstanceInvalidationCallback extends IInterface {
    void onInvalidated(String[] tables) throws RemoteException;

    abstract class Stub extends Binder implements MultiInstanceInvalidationCallback {

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in
            // asInterface can find it when sender and receiver share a process.
            attachInterface(this, "androidx.room.IMultiInstanceInvalidationCallback");
        }

        /**
         * Cast an IBinder object into a MultiInstanceInvalidationCallback interface,
         * generating a proxy if needed.
         */
        public static MultiInstanceInvalidationCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
            if (iInterface != null && iInterface instanceof MultiInstanceInvalidationCallback) {
                return (MultiInstanceInvalidationCallback) iInterface;
            }
            return new Proxy2(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                // Checks the interface token that Proxy2 writes first, rejecting parcels meant for
                // another interface.
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationCallback");
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("androidx.room.IMultiInstanceInvalidationCallback");
                    return true;
                }
                case FIRST_CALL_TRANSACTION: {
                    // Reads the array in the form writeStringArray wrote it; nothing is written to
                    // reply because the proxy sends one-way with a null reply parcel.
                    this.onInvalidated(data.createStringArray());
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy2 implements MultiInstanceInvalidationCallback {

            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onInvalidated(String[] tables) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
                    data.writeStringArray(tables);
                    // FLAG_ONEWAY makes transact return without waiting for the receiver, and the
                    // finally block recycles the parcel even when transact throws.
                    remote.transact(FIRST_CALL_TRANSACTION, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
