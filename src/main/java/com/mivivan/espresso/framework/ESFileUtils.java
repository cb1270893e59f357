package com.mivivan.espresso.framework;

import android.content.Context;
import android.net.Uri;

public class ESFileUtils {

    private ESFileUtils() {
    }

    /**
     * The filesystem path of a file:// Uri or of a plain path parsed as a Uri, else null: the app
     * hands only these (picked content is copied into a file first).
     */
    public static String getPath(final Context context, final Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        return scheme == null || "file".equalsIgnoreCase(scheme) ? uri.getPath() : null;
    }
}
