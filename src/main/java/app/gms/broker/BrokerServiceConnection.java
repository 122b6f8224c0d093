package app.gms.broker;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.internal.BaseGmsClient;

public final class BrokerServiceConnection implements ServiceConnection {
    public final BaseGmsClient broker;
    public final int connectionId;

    public BrokerServiceConnection(BaseGmsClient broker, int connectionId) {
        this.broker = broker;
        this.connectionId = connectionId;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        BaseGmsClient client = broker;
        if (service == null) { BaseGmsClient.onNullBinding(this.broker); return; }
        synchronized (this.broker.lock) {
            client = this.broker;
            IInterface iInterface = service.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            client.serviceBroker = (iInterface != null && iInterface instanceof ServiceBrokerProxy) ? (ServiceBrokerProxy)iInterface : new ServiceBrokerProxy(service);
        }
        client = this.broker;
        int connectionId = this.connectionId;
        Handler handler = client.handler;
        handler.sendMessage(handler.obtainMessage(7, connectionId, -1, new BrokerConnectedTask(broker, 0)));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        BaseGmsClient client;
        synchronized (this.broker.lock) {
            client = this.broker;
            client.serviceBroker = null;
        }
        int connectionId = this.connectionId;

        Handler handler = client.handler;
        handler.sendMessage(handler.obtainMessage(6, connectionId, 1));
    }

}
