// Stand-in for the Google Play services tasks library's OnSuccessListener (no registry serves it): only the members this app calls.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
