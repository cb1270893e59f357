/*
 * Lists setups in the tag drill-down. Clicking one posts a selection event carrying the setup's
 * UUID and, when the adapter holds a bundle, that bundle's UUID. Setups marked for deletion are
 * read from the shared Cache.
 */
package com.jallevik.cyclone.field360.adapters.smallbrowser.tags;

import android.content.Context;

import com.jallevik.cyclone.field360.adapters.smallbrowser.DrilldownListAdapter;
import com.jallevik.cyclone.field360.events.browser.drilldown.TagDrilldownOneSetupSelectedEvent;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.cache.Cache;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter for drill-down viewing for setups
 */
public class TagsDrilldownSetupsAdapter extends DrilldownListAdapter<Setup> {
    public TagsDrilldownSetupsAdapter(Context context, List<Setup> list) {
        super(context, list);
    }

    @Override
    public Map<Setup, String> getDeleteMap() {
        return Cache.getInstance().getSetupsDeleteMap();
    }

    @Override
    protected void setOnClickListener(ViewHolder holder, final Setup setup) {
        holder.mLayout.setOnClickListener((view) -> {
            // mBundle is read when the click happens, not when the listener is set, so a null
            // bundle at that moment sends a null UUID.
            final String bundleUuid = mBundle == null ? null : mBundle.getUuid();
            EventBus.getDefault().post(new TagDrilldownOneSetupSelectedEvent(bundleUuid, setup.getUuid()));
        });
    }
}
