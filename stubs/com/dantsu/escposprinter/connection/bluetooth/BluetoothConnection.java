/*
 * Stand-in for the ESC/POS printer library's Bluetooth connection (that library is not served):
 * an RFCOMM socket to one device, on the serial port profile, closed on disconnect.
 */
package com.dantsu.escposprinter.connection.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothConnection {
    public static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public final BluetoothDevice device;
    public BluetoothSocket socket;

    public BluetoothConnection(BluetoothDevice device) { this.device = device; }

    public OutputStream connect() throws IOException {
        if (socket == null) {
            socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
            socket.connect();
        }
        return socket.getOutputStream();
    }

    public void disconnect() {
        try {
            if (socket != null) socket.close();
        } catch (IOException e) {
            // the socket is dropped either way
        }
        socket = null;
    }
}
