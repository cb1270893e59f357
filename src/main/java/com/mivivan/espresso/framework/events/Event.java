/*
 * Base event type that holds one message string, set once in the constructor and exposed
 * read-only.
 */
package com.mivivan.espresso.framework.events;

public class Event {
    private String mEventMessage;

    public Event(String eventMessage) {
        mEventMessage = eventMessage;
    }

    public String getEventMessage() {
        return mEventMessage;
    }
}
