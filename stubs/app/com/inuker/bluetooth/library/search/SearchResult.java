/*
 * Stand-in for BluetoothKit's SearchResult (not served): one advertisement that a search found.
 */
package com.inuker.bluetooth.library.search;

public class SearchResult {
    public final String name;
    public final byte[] scanRecord;

    public SearchResult(String name, byte[] scanRecord) {
        this.name = name;
        this.scanRecord = scanRecord;
    }

    public String getName() {
        return name;
    }
}
