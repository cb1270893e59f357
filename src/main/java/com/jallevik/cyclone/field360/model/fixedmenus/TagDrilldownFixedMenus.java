package com.jallevik.cyclone.field360.model.fixedmenus;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.VollutoApplication;
import com.jallevik.cyclone.field360.events.browser.BrowserEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.TagDrilldownJobTagsSelectedEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.TagDrilldownUnlinkedSetupsSelectedEvent;

/**
 * The fixed rows of the tags drilldown: the setups not linked into a bundle (row 0) and the tags
 * of the job itself (row 1).
 */
public enum TagDrilldownFixedMenus implements DrilldownFixedMenus
{
    UNLINKED_SETUPS(0, R.string.string_small_browser_list_unlinked_setups_group),
    JOB_TAGS(1, R.string.string_small_browser_list_job_tags_group);

    private final int mPosition;
    private final int mLabelId;

    TagDrilldownFixedMenus(int position, int labelId)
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
        if (this == JOB_TAGS)
        {
            return new TagDrilldownJobTagsSelectedEvent();
        }
        return new TagDrilldownUnlinkedSetupsSelectedEvent();
    }

    /**
     * The menu at a row index, or null when no fixed row has that index.
     */
    public static TagDrilldownFixedMenus getFromPositionIndex(int position)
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
