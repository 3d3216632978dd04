/*
 * Declares callbacks for a device connecting, disconnecting or failing to connect, each identified
 * by its ProductStyle.
 */
package com.peldadex.nb.model.nb;

import android.bluetooth.BluetoothDevice;

import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;

public interface MesuresCalBack {
             void onConnected(ProductStyle style, BluetoothDevice device);
             void onDisConnected(ProductStyle style);
             void connectError(ProductStyle style);
}
