/*
 * Holds a ViewHost, so its view is reached through two steps.
 */
package containers;

import hosts.ViewHost;

public class ViewContainer {
    public final ViewHost host;

    public ViewContainer(ViewHost host) { this.host = host; }
}
