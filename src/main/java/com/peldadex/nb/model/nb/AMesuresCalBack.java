/*
 * Implements MesuresCalBack with empty bodies, so a subclass only needs to override the connection
 * events it cares about.
 */
package com.peldadex.nb.model.nb;

import android.bluetooth.BluetoothDevice;

import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;

public class AMesuresCalBack implements MesuresCalBack {
    @Override
    public void onConnected(ProductStyle style, BluetoothDevice device) {

    }

    @Override
    public void onDisConnected(ProductStyle style) {

    }

    @Override
    public void connectError(ProductStyle style) {

    }
}
