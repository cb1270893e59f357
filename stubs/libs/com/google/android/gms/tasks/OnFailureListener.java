// Stand-in for the Google Play services tasks library's OnFailureListener (no registry serves it): only the members this app calls.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
