/*
 * Stand-in for the ESC/POS printer library's choice of printer (that library is not served):
 * the first device paired with the Bluetooth adapter.
 */
package com.dantsu.escposprinter.connection.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Set;

public final class BluetoothPrintersConnections {
    public static BluetoothConnection selectFirstPaired() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> devices = adapter != null ? adapter.getBondedDevices() : null;
        if (devices == null || devices.isEmpty()) return null;
        return new BluetoothConnection(devices.iterator().next());
    }
}
