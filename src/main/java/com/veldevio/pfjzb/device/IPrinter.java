/*
 * Printer contract: discover Bluetooth devices through a callback, connect to one, print an order,
 * then disconnect.
 */
package com.veldevio.pfjzb.device;

import android.bluetooth.BluetoothDevice;

import com.veldevio.pfjzb.order.bean.OrderInfo;

public interface IPrinter {
    public void discovery(DeviceListCallback cb);
    public void connect(BluetoothDevice d);
    public void printOrder(OrderInfo info);
    public void disconnect();
}
