/*
 * Finds a bonded Bluetooth device whose name equals either Constans.DeviceName or
 * Constans.DeviceName2, opens an RFCOMM socket to it, and reads weights from it on a background
 * thread. Every outcome reaches the caller only as a Handler message. connectBluetooth stores the
 * socket that readData later reads, so readData belongs after a CONNECTED_DEVICE message.
 * BluetoothSocket.connect() blocks, so connectBluetooth should not run on the UI thread.
 */
package com.evnerex.xvjialing.weightdemo;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 经典蓝牙(串口)电子秤:连接已配对的秤,读取重量,通过Handler发送Constans中的消息
 */
public class WeightUtlis {
    /**
     * All results go through this Handler, so they are handled on the Handler's thread, not on the
     * reader thread.
     */
    private final Handler mHandler;
    /**
     * Set by connectBluetooth and read by the thread that readData starts; it stays null until a
     * matching device has been found.
     */
    private BluetoothSocket mSocket;

    public WeightUtlis(Handler handler) {
        mHandler = handler;
    }

    /**
     * 连接已配对的秤:成功CONNECTED_DEVICE,失败CENNCTED_DEVICE_FIELD,没有秤CANNNOT_FOUNED_DEVICE
     */
    public void connectBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice scale = null;
        if (adapter != null) {
            // The loop does not stop at the first match, so if several bonded devices match, the
            // last one iterated is used.
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                if (Constans.DeviceName.equals(device.getName()) || Constans.DeviceName2.equals(device.getName())) {
                    scale = device;
                }
            }
        }
        // Covers both a device without Bluetooth, where getDefaultAdapter returns null, and no
        // matching bonded device.
        if (scale == null) {
            mHandler.sendEmptyMessage(Constans.CANNNOT_FOUNED_DEVICE);
            return;
        }
        try {
            mSocket = scale.createRfcommSocketToServiceRecord(Constans.MY_UUID);
            // Blocks until connected or throws, so CONNECTED_DEVICE is sent only after it returns.
            mSocket.connect();
            mHandler.sendEmptyMessage(Constans.CONNECTED_DEVICE);
        } catch (IOException e) {
            mHandler.sendEmptyMessage(Constans.CENNCTED_DEVICE_FIELD);
        }
    }

    /**
     * 在子线程按行读取重量,每个重量发送READ_DATA(obj为Double),断开时发送DISCONNECTED
     */
    public void readData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(mSocket.getInputStream()));
                    // readLine returns null at end of stream, which ends the loop; that case and
                    // an IOException both fall through to DISCONNECTED.
                    for (String line; (line = reader.readLine()) != null; ) {
                        try {
                            // Every character other than digits and dots is removed before
                            // parsing, e.g. "ST,GS, 12.35kg" becomes "12.35" and is sent as 12.35;
                            // a line left empty or with two dots throws NumberFormatException and
                            // is dropped.
                            mHandler.obtainMessage(Constans.READ_DATA, Double.parseDouble(line.replaceAll("[^0-9.]", ""))).sendToTarget();
                        } catch (NumberFormatException e) {
                            // 不完整的一行
                        }
                    }
                } catch (IOException e) {
                    // 连接断开
                }
                // Sent once per reader thread, after the stream ends or fails.
                mHandler.sendEmptyMessage(Constans.DISCONNECTED);
            }
        }).start();
    }
}
