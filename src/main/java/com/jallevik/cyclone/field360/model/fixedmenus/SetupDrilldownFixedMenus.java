package com.jallevik.cyclone.field360.model.fixedmenus;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.VollutoApplication;
import com.jallevik.cyclone.field360.events.browser.BrowserEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.SetupDrilldownUnlinkedSetupsSelectedEvent;

/**
 * The fixed rows of the setups drilldown: one row, the job's setups not linked into a bundle.
 */
public enum SetupDrilldownFixedMenus implements DrilldownFixedMenus
{
    UNLINKED_SETUPS(0, R.string.string_small_browser_list_unlinked_setups_group);

    private final int mPosition;
    private final int mLabelId;

    SetupDrilldownFixedMenus(int position, int labelId)
    {
        mPosition = position;
        mLabelId = labelId;
    }

    @Override
    public int getPosition()
    {
        return mPosition;
    }

    @Override
    public String getLabel()
    {
        return VollutoApplication.getApplication().getString(mLabelId);
    }

    @Override
    public BrowserEvent getOnClickEvent()
    {
        return new SetupDrilldownUnlinkedSetupsSelectedEvent();
    }

    /**
     * The menu at a row index, or null when no fixed row has that index.
     */
    public static SetupDrilldownFixedMenus getFromPositionIndex(int position)
    {
        return DrilldownFixedMenus.atPosition(values(), position);
    }

    /**
     * The labels indexed by row position.
     */
    public static String[] getMenusLabels()
    {
        return DrilldownFixedMenus.labels(values());
    }
}
