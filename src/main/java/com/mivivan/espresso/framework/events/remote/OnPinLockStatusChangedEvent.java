/*
 * Remote event that carries a single locked or unlocked flag.
 */
package com.mivivan.espresso.framework.events.remote;

public class OnPinLockStatusChangedEvent extends RemoteEvent {

    private boolean mLocked;

    public OnPinLockStatusChangedEvent(boolean locked) {
        super("OnPinLockStatusChangedEvent");
        mLocked = locked;
    }

    public boolean isLocked() {
        return mLocked;
    }
}
