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

    /**
     * The menu at a row index, or null when no fixed row has that index.
     */
    static <M extends DrilldownFixedMenus> M atPosition(M[] menus, int position)
    {
        for (M menu : menus)
        {
            if (menu.getPosition() == position)
            {
                return menu;
            }
        }
        return null;
    }

    /**
     * The labels indexed by row position.
     */
    static String[] labels(DrilldownFixedMenus[] menus)
    {
        String[] labels = new String[menus.length];
        for (DrilldownFixedMenus menu : menus)
        {
            labels[menu.getPosition()] = menu.getLabel();
        }
        return labels;
    }
}
