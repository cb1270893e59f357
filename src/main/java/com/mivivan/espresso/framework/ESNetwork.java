/*
 * Declares five static native device calls: start, connect by hostname and port, stop, progress
 * and file retrieval, with no Java logic.
 */
package com.mivivan.espresso.framework;

public class ESNetwork {
    public static native void nativeDeviceStart();

    public static native void nativeDeviceConnect(String hostname, int port);

    public static native void nativeDeviceStop();

    public static native void nativeDeviceProgress();

    public static native void nativeDeviceGetFile();
}
