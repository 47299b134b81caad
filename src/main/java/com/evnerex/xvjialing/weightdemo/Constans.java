/*
 * Shared constants: one fixed UUID, two device name strings, and distinct integer codes 4 through
 * 10; interface fields are implicitly public, static and final.
 */
package com.evnerex.xvjialing.weightdemo;

import java.util.UUID;

public interface Constans {
	public static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
     public String DeviceName = "YaoHuaL61";
    public String DeviceName2 = "HC-06";
    public int FOUNED_DEVICE = 4;
    public int CONNECTED_DEVICE = 5;
    public int CENNCTED_DEVICE_FIELD = 6;
    public int DISCONNECTED = 7;
    public int READ_DATA = 8;
    public static final int REQUEST_ENABLE_BT = 9;
    public static final int CANNNOT_FOUNED_DEVICE = 10;
}
