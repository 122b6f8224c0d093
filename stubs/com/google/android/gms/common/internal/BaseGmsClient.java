/*
 * Stand-in for Google Play services' BaseGmsClient (a client of a Play services service; those
 * members are not public in the published class): the service broker, its lock, the handler that
 * delivers connection tasks (message 7) and the callbacks that hear how a connection went.
 */
package com.google.android.gms.common.internal;

import android.os.Handler;
import android.os.Looper;

import app.gms.broker.BrokerTask;
import app.gms.broker.ServiceBrokerProxy;
import gmscommon.ConnectionStatus;

public class BaseGmsClient {
    public interface ProgressCallbacks {
        void report(ConnectionStatus status);
    }

    public final Object lock = new Object();
    public ServiceBrokerProxy serviceBroker;
    public final ProgressCallbacks progressCallbacks;
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 7) ((BrokerTask) message.obj).deliver();
        return true;
    });

    public BaseGmsClient(ProgressCallbacks progressCallbacks) { this.progressCallbacks = progressCallbacks; }

    /** The service bound without a binder: the API is unavailable (status 16). */
    public static void onNullBinding(BaseGmsClient client) {
        client.progressCallbacks.report(new ConnectionStatus(16));
    }
}
