/*
 * Broker task that forwards connection statuses to the broker's progress callbacks. onResult
 * passes the given status through, and onFinish reports SUCCESS and returns true.
 */
package app.gms.broker;

import com.google.android.gms.common.internal.BaseGmsClient;

import gmscommon.ConnectionStatus;

public final class BrokerConnectedTask extends BrokerTask {

    public final BaseGmsClient broker;

    public BrokerConnectedTask(BaseGmsClient broker, int statusCode) {
        super(broker, statusCode, null);
        this.broker = broker;
    }

    @Override
    public final void onResult(ConnectionStatus result) {
        broker.progressCallbacks.report(result);
    }

    @Override
    public final boolean onFinish() {
        broker.progressCallbacks.report(ConnectionStatus.SUCCESS);
        return true;
    }

}
