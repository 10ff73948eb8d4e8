/*
 * Forwards socket events to a SocketRequest listener on one chosen thread: the main looper, or a
 * HandlerThread started for this instance. Each dispatch method posts a lambda to the handler, so
 * callbacks always run asynchronously, in posting order. The mapping is fixed: connect becomes
 * onConnectResult(true, id), disconnect becomes onClosed, stop becomes onFailure, and error
 * becomes onMessage with the status, reason and address.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.net.InetSocketAddress;

/**
     * 分发到指定线程（主线程或后台线程）
     */

    public  class ListenerDispatcher {
        public final SocketRequest listener;
        public final Handler handler;

        public ListenerDispatcher(SocketRequest listener, boolean mainThread) {
            this.listener = listener;
            if (mainThread) {
                this.handler = new Handler(Looper.getMainLooper());
            } else {
                // A new thread is started for each instance. getLooper waits until that thread's
                // looper exists, so the handler is usable as soon as the constructor returns.
                HandlerThread thread = new HandlerThread("netty-listener-dispatch");
                thread.start();
                this.handler = new Handler(thread.getLooper());
            }
        }

        private void doConnected(Integer clientId) {
            listener.onConnectResult(true, clientId);
        }

        private void doDisconnected(Integer clientId) {
            listener.onClosed(clientId);
        }

        private void doStopped(){
            listener.onFailure();
        }

        private void doError(int status, String reason, InetSocketAddress inetSocketAddress){
            listener.onMessage(status,reason,inetSocketAddress);
        }

        public void dispatchConnected(final Integer clientId) {
            handler.post(() -> doConnected(clientId));
        }

        public void dispatchDisconnected(final Integer clientId) {
            handler.post(() -> doDisconnected(clientId));
        }

        public void dispatchStopped(){
            handler.post(this::doStopped);
        }

        public void dispatchError(final int status, final String reason, InetSocketAddress inetSocketAddress){
            handler.post(() -> doError(status, reason, inetSocketAddress));
        }
    }
