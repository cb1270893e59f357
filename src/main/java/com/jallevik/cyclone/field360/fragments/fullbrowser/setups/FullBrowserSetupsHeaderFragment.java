/*
 * Supplies the setup-specific hooks of the full-browser header: a sort event built from the
 * current sort field and order, a back event that leads to the bundles drilldown, a setup delete
 * event, and the setups and delete map the header acts on. The container calls setBundle on this
 * header, and that choice decides whether getContentData returns one bundle's setups or all setups
 * of the cache's current job.
 */
package com.jallevik.cyclone.field360.fragments.fullbrowser.setups;

import android.os.Bundle;

import com.mivivan.espresso.framework.events.Event;
import com.jallevik.cyclone.field360.events.browser.drilldown.SetupDrilldownBundlesEvent;
import com.jallevik.cyclone.field360.events.delete.FireDeleteEvent;
import com.jallevik.cyclone.field360.events.delete.FireSetupDeleteEvent;
import com.jallevik.cyclone.field360.events.sort.SetupSortEvent;
import com.jallevik.cyclone.field360.events.sort.SortEvent;
import com.jallevik.cyclone.field360.fragments.fullbrowser.FullBrowserHeaderFragment;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.cache.Cache;

import java.util.List;
import java.util.Map;

public class FullBrowserSetupsHeaderFragment extends FullBrowserHeaderFragment<Setup>
{
    /**
     * The title goes into the fragment arguments, which Android keeps when the fragment is
     * recreated.
     */
    public static FullBrowserHeaderFragment newInstance(String headerTitle)
    {
        FullBrowserSetupsHeaderFragment fragment = new FullBrowserSetupsHeaderFragment();

        Bundle args = new Bundle();
        args.putString("HeaderTitleArgument", headerTitle);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initActions()
    {
        // Actions start hidden; the container shows them once a bundle or fixed menu is picked and
        // hides them again on its return to bundles.
        hideActions();
    }

    @Override
    protected SortEvent getSortEvent()
    {
        return new SetupSortEvent(mCurrentSortBy, mCurrentSortOrder);
    }

    @Override
    protected Event getBackEvent()
    {
        return new SetupDrilldownBundlesEvent();
    }

    @Override
    protected FireDeleteEvent getFireDelteEvent()
    {
        return new FireSetupDeleteEvent();
    }

    @Override
    public List<Setup> getContentData()
    {
        // A bundle set by the container narrows the list to its setups; with none set, every setup
        // of the cache's current job is used.
        if(mBundle != null)
            return mBundle.getSetups();
        return Cache.getInstance().getCurrentJob().getSetups();
    }

    @Override
    public Map<Setup, String> getDeleteMap()
    {
        // This is the same cache map the container returns, so header and container share one
        // delete selection.
        return Cache.getInstance().getSetupsDeleteMap();
    }
}
