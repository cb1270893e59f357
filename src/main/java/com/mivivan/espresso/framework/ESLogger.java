/*
 * Forwards log messages to native code at info, debug and error level, tagging each with the
 * calling method's class, file, method name and line number. The three Java wrappers prefix the
 * message with the tag and a space, and they read the caller from the current thread's stack
 * trace.
 */
package com.mivivan.espresso.framework;

public class ESLogger {

    public static native void nativeLogInfo(String message, String className, String fname, int line);

    public static native void nativeLogDebug(String message, String className, String fname, int line);

    public static native void nativeLogError(String message, String className, String fname, int line);

    public static void LogInfo(String TAG, String msg) {
        // Index 3 is the caller on Android's runtime, where entries 0 to 2 are the VM stack
        // helper, Thread.getStackTrace and this method. Routing the call through another helper
        // would shift the reported caller by one frame.
        final StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        // The fname argument carries the file and method names joined by a space, for example
        // MainActivity.java onCreate.
        nativeLogInfo(TAG + " " + msg, ste[3].getClassName(), ste[3].getFileName() + " " + ste[3].getMethodName(), ste[3].getLineNumber());
    }

    public static void LogDebug(String TAG, String msg) {
        final StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        nativeLogDebug(TAG + " " + msg, ste[3].getClassName(), ste[3].getFileName() + " " + ste[3].getMethodName(), ste[3].getLineNumber());
    }

    public static void LogError(String TAG, String msg) {
        final StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        nativeLogError(TAG + " " + msg, ste[3].getClassName(), ste[3].getFileName() + " " + ste[3].getMethodName(), ste[3].getLineNumber());
    }
}
