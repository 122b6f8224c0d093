/*
 * Connects Android service binding to the broker. On connect it stores a service-broker proxy
 * under the broker's lock, then posts message 7 carrying a BrokerConnectedTask. On disconnect it
 * clears the proxy under the same lock and posts message 6. Both messages carry this connection's
 * id as arg1.
 */
package app.gms.broker;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.internal.BaseGmsClient;

import gmscommon.ConnectionStatus;

public final class BrokerServiceConnection implements ServiceConnection {
    public final BaseGmsClient broker;
    public final int connectionId;

    public BrokerServiceConnection(BaseGmsClient broker, int connectionId) {
        this.broker = broker;
        this.connectionId = connectionId;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // A null binder goes to onNullBinding instead, and nothing is stored or posted.
        if (service == null) { BaseGmsClient.onNullBinding(this.broker); return; }
        synchronized (this.broker.lock) {
            IInterface iInterface = service.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            // Reuses the in-process proxy when the binder returns one for this descriptor;
            // otherwise it wraps the remote binder in a new proxy.
            broker.serviceBroker = (iInterface instanceof ServiceBrokerProxy) ? (ServiceBrokerProxy)iInterface : new ServiceBrokerProxy(service);
        }
        Handler handler = broker.handler;
        // Sent after the lock is released. arg2 is -1 here and 1 on disconnect.
        handler.sendMessage(handler.obtainMessage(7, connectionId, -1, new BrokerConnectedTask(broker, ConnectionStatus.SUCCESS.code)));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (this.broker.lock) {
            broker.serviceBroker = null;
        }

        Handler handler = broker.handler;
        handler.sendMessage(handler.obtainMessage(6, connectionId, 1));
    }

}
