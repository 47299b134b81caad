/*
 * Stand-in for BluetoothKit's SearchRequest (not served): a BLE search of a given duration,
 * repeated a given number of times.
 */
package com.inuker.bluetooth.library.search;

public class SearchRequest {
    private final long durationMillis;

    private SearchRequest(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public static class Builder {
        private long durationMillis;

        public Builder searchBluetoothLeDevice(int duration, int times) {
            // One scan of duration × times; BluetoothKit runs times separate scans.
            durationMillis = (long) duration * times;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(durationMillis);
        }
    }

    public long getDurationMillis() {
        return durationMillis;
    }
}
