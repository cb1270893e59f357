/*
 * Components event that carries the SceneSelectedItem that was deselected, holding the reference
 * passed in without copying or checking it.
 */
package com.jallevik.cyclone.field360.events.components;

import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;

public class OnBrowserItemDeselectedEvent extends ComponentsEvent {
    private SceneSelectedItem mItem;

    public OnBrowserItemDeselectedEvent(SceneSelectedItem selectedItem) {
        super("OnBrowserItemDeselectedEvent");
        mItem = selectedItem;
    }

    public SceneSelectedItem getItem() {
        return mItem;
    }
}
