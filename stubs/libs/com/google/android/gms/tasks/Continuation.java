// Stand-in for the Google Play services tasks library's Continuation (no registry serves it): only the members this app calls.
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
