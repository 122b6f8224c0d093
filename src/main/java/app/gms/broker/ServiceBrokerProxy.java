/*
 * Wraps a binder for the service broker; asBinder returns the same binder it was built with.
 */
package app.gms.broker;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The service broker behind a binder.
 */
public class ServiceBrokerProxy implements IInterface {
    public final IBinder binder;

    public ServiceBrokerProxy(IBinder binder) { this.binder = binder; }

    @Override
    public IBinder asBinder() { return binder; }
}
