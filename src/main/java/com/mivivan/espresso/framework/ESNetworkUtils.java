/*
 * Binds the whole process to a given Android Network through ConnectivityManager, and undoes that
 * by binding to null, which restores default routing.
 */
package com.mivivan.espresso.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

public class ESNetworkUtils {
    public static boolean bindToNetwork(final Context context, final Network network) {
        // Returns bindProcessToNetwork's boolean, true on success. Sockets the process opens
        // afterwards, native ones included, use the bound network.
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .bindProcessToNetwork(network);
    }

    public static void unbind(final Context context) {
        // Passing null clears the process binding, and the result is discarded.
        bindToNetwork(context, null);
    }
}
