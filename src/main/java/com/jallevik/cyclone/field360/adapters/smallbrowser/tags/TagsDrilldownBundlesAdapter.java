/*
 * Lists bundles in the tag drill-down, preceded by two fixed menu rows whose item counts come from
 * the current job's setups and tags. Clicking a bundle posts a selection event with its UUID on
 * the default EventBus. Clicking a fixed row posts whatever event TagDrilldownFixedMenus maps to
 * that row's position. Bundles marked for deletion are read from the shared Cache.
 */
package com.jallevik.cyclone.field360.adapters.smallbrowser.tags;

import android.content.Context;

import com.jallevik.cyclone.field360.adapters.smallbrowser.DrilldownListAdapter;
import com.jallevik.cyclone.field360.events.browser.BrowserEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.TagDrilldownOneBundleSelectedEvent;
import com.jallevik.cyclone.field360.model.Bundle;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.fixedmenus.TagDrilldownFixedMenus;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter for drill-down viewing for bundles
 */
public class TagsDrilldownBundlesAdapter extends DrilldownListAdapter<Bundle> {
    public TagsDrilldownBundlesAdapter(Context context, List<Bundle> list) {
        super(context, list);
    }

    @Override
    public Map<Bundle, String> getDeleteMap() {
        return Cache.getInstance().getBundlesDeleteMap();
    }

    @Override
    protected void setFixedMenusCount() {
        // There are two fixed rows: index 0 counts setups and index 1 counts tags, matching the
        // writes in setFixedMenusNumberOfItems.
        mFixedMenusCount = 2;
    }

    @Override
    protected void setFixedMenusNumberOfItems() {
        // The array is sized from mFixedMenusCount, so setFixedMenusCount must already have run,
        // or the writes to indexes 0 and 1 would fall outside it.
        mFixedMenusNumberOfItems = new int[mFixedMenusCount];
        Job job = Cache.getInstance().getCurrentJob();
        mFixedMenusNumberOfItems[0] = job.getSetups().size();
        mFixedMenusNumberOfItems[1] = job.getTags().size();
    }

    @Override
    protected void setFixedMenusLabels() {
        mFixedMenusLabels = TagDrilldownFixedMenus.getMenusLabels();
    }

    @Override
    protected void setOnClickListener(ViewHolder holder, final Bundle bundle) {
        holder.mLayout.setOnClickListener((view) -> EventBus.getDefault().post(new TagDrilldownOneBundleSelectedEvent(
                bundle.getUuid()
        )));
    }

    @Override
    protected void setOnClickListener(ViewHolder holder, int position) {
        // The event is looked up once, when the row is bound, so every click on this row posts
        // that same event object.
        BrowserEvent event = TagDrilldownFixedMenus.getFromPositionIndex(position).getOnClickEvent();
        holder.mLayout.setOnClickListener((view) -> EventBus.getDefault().post(event));
    }
}
