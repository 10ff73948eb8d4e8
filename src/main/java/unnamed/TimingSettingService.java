package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AIDL interface of the settings app's timing service (action com.jaldeza.system.setting.timing,
 * package com.jaldeza.system.settings), written as aidl generates it.
 */
public interface TimingSettingService extends IInterface {

    /** The panel's power-on and power-off times between two "yyyy-MM-dd HH:mm:ss" times, as JSON. */
    String queryOpenAndCloseTimes(String startTime, String endTime) throws RemoteException;

    abstract class Stub extends Binder implements TimingSettingService {
        private static final String DESCRIPTOR = "com.jaldeza.system.settings.TimingSettingService";
        static final int TRANSACTION_queryOpenAndCloseTimes = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static TimingSettingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof TimingSettingService) {
                return (TimingSettingService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_queryOpenAndCloseTimes) {
                data.enforceInterface(DESCRIPTOR);
                String result = queryOpenAndCloseTimes(data.readString(), data.readString());
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements TimingSettingService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String queryOpenAndCloseTimes(String startTime, String endTime) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(startTime);
                    data.writeString(endTime);
                    remote.transact(TRANSACTION_queryOpenAndCloseTimes, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
