/*
 * Components event that carries the SceneSelectedItem that was selected, holding the reference as
 * given; it pairs with OnBrowserItemDeselectedEvent.
 */
package com.jallevik.cyclone.field360.events.components;

import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;

public class OnBrowserItemSelectedEvent extends ComponentsEvent {
    private SceneSelectedItem mItem;

    public OnBrowserItemSelectedEvent(SceneSelectedItem selectedItem) {
        super("OnBrowserItemSelectedEvent");
        mItem = selectedItem;
    }

    public SceneSelectedItem getItem() {
        return mItem;
    }
}
