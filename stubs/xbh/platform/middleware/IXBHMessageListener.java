package xbh.platform.middleware;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Stand-in for the panel middleware's message callback AIDL interface (xbh.platform.middleware):
 * the middleware calls notifyMessage with a message code and its values. In-process only.
 */
public interface IXBHMessageListener extends IInterface {

    void notifyMessage(int msgCode, int arg1, int arg2, int arg3, List<String> strings) throws RemoteException;

    abstract class Stub extends Binder implements IXBHMessageListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
