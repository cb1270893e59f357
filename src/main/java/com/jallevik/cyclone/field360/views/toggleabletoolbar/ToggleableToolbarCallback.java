package com.jallevik.cyclone.field360.views.toggleabletoolbar;

/**
 * Told by a ToggleableToolbar after it has been docked or undocked.
 */
public interface ToggleableToolbarCallback {
    void onDock();

    void onUndock();
}
