/*
 * An int status code; SUCCESS is the shared instance for code 0.
 */
package gmscommon;

public final class ConnectionStatus {
    public static final ConnectionStatus SUCCESS = new ConnectionStatus(0);

    public final int code;

    public ConnectionStatus(int code) { this.code = code; }
}
