package xbh.platform.middleware;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the panel middleware's function AIDL interface (xbh.platform.middleware): one call
 * per result type, taking a function id, three ints and a JSON string of arguments. In-process
 * only (no Parcel transport).
 */
public interface IXBHFunctionAidlInterface extends IInterface {

    boolean executeFunc_B(int funcId, int arg1, int arg2, int arg3, String json) throws RemoteException;

    String executeFunc_S(int funcId, int arg1, int arg2, int arg3, String json) throws RemoteException;

    int executeFunc_I(int funcId, int arg1, int arg2, int arg3, String json) throws RemoteException;

    float executeFunc_F(int funcId, int arg1, int arg2, int arg3, String json) throws RemoteException;

    abstract class Stub extends Binder implements IXBHFunctionAidlInterface {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
