// Stand-in for the absent native engine (libEsFramework): the log natives of
// com.mivivan.espresso.framework.ESLogger, run as a Robolectric shadow. Not the real engine.
package stubs.engine;

import android.util.Log;

import com.mivivan.espresso.framework.ESLogger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Writes the engine log to android.util.Log, tagged with the calling class; the file and method
 * ("File.java method", as ESLogger joins them) and the line follow the message.
 */
@Implements(ESLogger.class)
public class ShadowESLogger {

    private static String line(String message, String fname, int line) {
        return message + " (" + fname + ":" + line + ")";
    }

    @Implementation
    protected static void nativeLogInfo(String message, String className, String fname, int line) {
        Log.i(className, line(message, fname, line));
    }

    @Implementation
    protected static void nativeLogDebug(String message, String className, String fname, int line) {
        Log.d(className, line(message, fname, line));
    }

    @Implementation
    protected static void nativeLogError(String message, String className, String fname, int line) {
        Log.e(className, line(message, fname, line));
    }
}
