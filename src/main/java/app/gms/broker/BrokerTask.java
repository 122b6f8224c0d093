package app.gms.broker;

import android.os.Bundle;

import com.google.android.gms.common.internal.BaseGmsClient;

import gmscommon.ConnectionStatus;

/**
 * A connection outcome that the client's handler delivers: success finishes the task, any other
 * status, or a finish that fails, is reported as a result.
 */
public abstract class BrokerTask {
    public final int statusCode;

    public BrokerTask(BaseGmsClient client, int statusCode, Bundle resolution) { this.statusCode = statusCode; }

    public abstract void onResult(ConnectionStatus result);

    public abstract boolean onFinish();

    public final void deliver() {
        if (statusCode != ConnectionStatus.SUCCESS.code || !onFinish()) onResult(new ConnectionStatus(statusCode));
    }
}
