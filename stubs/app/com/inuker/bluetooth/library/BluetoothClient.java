/*
 * Stand-in for BluetoothKit's BluetoothClient (not served). A search runs Android's BLE scanner
 * for the request's duration and reports each advertisement; with Bluetooth off the search is
 * cancelled at once.
 */
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

public class BluetoothClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothLeScanner scanner;
    private ScanCallback callback;
    private Runnable timeout;

    public BluetoothClient(Context context) {
    }

    /**
     * The library runs a search as separate rounds, one per repeat; this stub runs a single BLE
     * scan for duration × times, e.g. 3000 ms × 2 gives one 6000 ms scan.
     */
    public void search(SearchRequest request, final SearchResponse response) {
        stopSearch();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            response.onSearchCanceled();
            return;
        }
        callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                String name = result.getDevice().getName();
                if (name == null && result.getScanRecord() != null) {
                    name = result.getScanRecord().getDeviceName();
                }
                byte[] bytes = result.getScanRecord() == null ? new byte[0] : result.getScanRecord().getBytes();
                response.onDeviceFounded(new SearchResult(name, bytes));
            }
        };
        timeout = new Runnable() {
            @Override
            public void run() {
                stopSearch();
                response.onSearchStopped();
            }
        };
        response.onSearchStarted();
        scanner.startScan(callback);
        handler.postDelayed(timeout, request.getDurationMillis());
    }

    public void stopSearch() {
        if (scanner != null && callback != null) {
            scanner.stopScan(callback);
            handler.removeCallbacks(timeout);
        }
        scanner = null;
        callback = null;
    }
}
