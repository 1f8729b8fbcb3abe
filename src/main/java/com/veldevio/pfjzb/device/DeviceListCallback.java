/*
 * Callback that receives a list of discovered Bluetooth devices and integer print status codes.
 */
package com.veldevio.pfjzb.device;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public interface DeviceListCallback {
    public void OnResult(List<BluetoothDevice> list);
    public void OnPrintStatus(int code);
}
