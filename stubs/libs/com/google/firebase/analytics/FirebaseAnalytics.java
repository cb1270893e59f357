// Stand-in for the Firebase Analytics library (no registry serves it): only the members this app calls.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends nothing: logged events are kept in memory, readable with {@link #getLoggedEvents()}.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics sInstance;
    private static final List<LoggedEvent> sLoggedEvents = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null)
            sInstance = new FirebaseAnalytics();
        return sInstance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (sLoggedEvents) {
            sLoggedEvents.add(new LoggedEvent(name, params == null ? null : new Bundle(params)));
        }
    }

    /** Test hook: the events logged so far, oldest first. */
    public static List<LoggedEvent> getLoggedEvents() {
        synchronized (sLoggedEvents) {
            return new ArrayList<>(sLoggedEvents);
        }
    }

    /** Test hook: forgets the logged events. */
    public static void clearLoggedEvents() {
        synchronized (sLoggedEvents) {
            sLoggedEvents.clear();
        }
    }

    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
