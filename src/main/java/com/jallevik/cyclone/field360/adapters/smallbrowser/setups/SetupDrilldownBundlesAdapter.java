/*
 * Lists bundles for the setup drilldown under one fixed menu entry whose item count is the number
 * of setups in the current job. Clicking a fixed menu entry posts the browser event that
 * SetupDrilldownFixedMenus gives for that position. Clicking a bundle row posts a
 * one-bundle-selected event carrying the bundle's UUID. Delete selection uses the bundle delete
 * map held by Cache.
 */
package com.jallevik.cyclone.field360.adapters.smallbrowser.setups;

import android.content.Context;
import android.view.View;

import com.jallevik.cyclone.field360.adapters.smallbrowser.DrilldownListAdapter;
import com.jallevik.cyclone.field360.events.browser.BrowserEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.SetupDrilldownOneBundleSelectedEvent;
import com.jallevik.cyclone.field360.model.Bundle;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.fixedmenus.SetupDrilldownFixedMenus;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SetupDrilldownBundlesAdapter extends DrilldownListAdapter<Bundle> {

    public SetupDrilldownBundlesAdapter(Context context, List<Bundle> items) {
        super(context, items);
    }

    @Override
    protected void setFixedMenusCount() {
        mFixedMenusCount = 1;
    }

    @Override
    protected void setFixedMenusLabels() {
        mFixedMenusLabels = SetupDrilldownFixedMenus.getMenusLabels();
    }

    @Override
    protected void setFixedMenusNumberOfItems() {
        // The array is sized from mFixedMenusCount, so setFixedMenusCount must run first; with a
        // count of zero, the write to index 0 below would throw.
        mFixedMenusNumberOfItems = new int[mFixedMenusCount];

        Job currentJob = Cache.getInstance().getCurrentJob();
        // Needs a current job in Cache; for example, a job with 3 setups gives the single fixed
        // menu a count of 3.
        mFixedMenusNumberOfItems[0] = currentJob.getSetups().size();
    }

    @Override
    protected void setOnClickListener(ViewHolder holder, final int position) {
        // The event is looked up once, when the row is bound, and the listener posts that same
        // instance on every click.
        final BrowserEvent event = SetupDrilldownFixedMenus.getFromPositionIndex(position).getOnClickEvent();

        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    protected void setOnClickListener(ViewHolder holder, final Bundle item) {

        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the UUID is sent, so receivers must resolve the bundle again from it.
                EventBus.getDefault().post(new SetupDrilldownOneBundleSelectedEvent(item.getUuid()));
            }
        });
    }

    @Override
    public Map<Bundle, String> getDeleteMap() {
        return Cache.getInstance().getBundlesDeleteMap();
    }
}
