/*
 * Stand-in for the Baidu Map SDK's LatLng (not served here): a latitude/longitude pair.
 */
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
