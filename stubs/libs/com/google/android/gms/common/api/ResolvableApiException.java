// Stand-in for the Google Play services ResolvableApiException (no registry serves it): only the members this app calls.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

/**
 * A failure the user can resolve through the screen its pending intent opens.
 */
public class ResolvableApiException extends ApiException {

    private final PendingIntent mResolution;

    public ResolvableApiException(int statusCode, PendingIntent resolution) {
        super(statusCode);
        mResolution = resolution;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(mResolution.getIntentSender(), requestCode, null, 0, 0, 0);
    }
}
