package com.jallevik.cyclone.field360.model.fixedmenus;

import com.jallevik.cyclone.field360.events.browser.BrowserEvent;

/**
 * A fixed row at the top of a drilldown list (for example "unlinked setups"), shown before the
 * bundles. Its position is its row index in the list.
 */
public interface DrilldownFixedMenus
{
    int getPosition();

    String getLabel();

    /**
     * A new event for a tap on the row, to be posted on the EventBus.
     */
    BrowserEvent getOnClickEvent();
}
